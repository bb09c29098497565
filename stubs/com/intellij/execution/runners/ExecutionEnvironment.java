// Stand-in for the host IDE's ExecutionEnvironment.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.openapi.project.Project;

public class ExecutionEnvironment {
  private final Executor executor;
  private final Project project;

  public ExecutionEnvironment(Executor executor, Project project) {
    this.executor = executor;
    this.project = project;
  }

  public Executor getExecutor() {
    return executor;
  }

  public Project getProject() {
    return project;
  }
}
