// Stand-in for the host IDE's BeforeRunTaskProvider: makes a kind of before-run task and edits it.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public abstract class BeforeRunTaskProvider<T> {
  public abstract T createTask(RunConfiguration configuration);

  public abstract boolean configureTask(RunConfiguration configuration, T task);
}
