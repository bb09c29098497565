// Stand-in for the host IDE's RunConfiguration.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;

public interface RunConfiguration extends Cloneable {
  Project getProject();

  ConfigurationFactory getFactory();

  String getName();

  void setName(String name);

  RunConfiguration clone();

  RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException;
}
