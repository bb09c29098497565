// Stand-in for the host IDE's DefaultRunExecutor.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

public class DefaultRunExecutor extends Executor {
  public static final String EXECUTOR_ID = "Run";
  private static final DefaultRunExecutor INSTANCE = new DefaultRunExecutor();

  private DefaultRunExecutor() {
    super(EXECUTOR_ID);
  }

  public static Executor getRunExecutorInstance() {
    return INSTANCE;
  }
}
