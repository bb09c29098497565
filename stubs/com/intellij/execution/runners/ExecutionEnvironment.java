// Stand-in for the host IDE's ExecutionEnvironment.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;

public class ExecutionEnvironment {
  private final Executor executor;
  private final Project project;
  private final RunnerAndConfigurationSettings settings;

  public ExecutionEnvironment(Executor executor, Project project, RunnerAndConfigurationSettings settings) {
    this.executor = executor;
    this.project = project;
    this.settings = settings;
  }

  public Executor getExecutor() {
    return executor;
  }

  public Project getProject() {
    return project;
  }
}
