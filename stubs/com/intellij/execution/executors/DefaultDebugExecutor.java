// Stand-in for the host IDE's DefaultDebugExecutor.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

public class DefaultDebugExecutor extends Executor {
  public static final String EXECUTOR_ID = "Debug";
  private static final DefaultDebugExecutor INSTANCE = new DefaultDebugExecutor();

  private DefaultDebugExecutor() {
    super(EXECUTOR_ID);
  }

  /**
   * A fixed instance here; the host looks it up by id.
   */
  public static Executor getDebugExecutorInstance() {
    return INSTANCE;
  }
}
