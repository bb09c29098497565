// Stand-in for the host IDE's DefaultRunExecutor.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

public class DefaultRunExecutor extends Executor {
  private static final DefaultRunExecutor INSTANCE = new DefaultRunExecutor();

  private DefaultRunExecutor() {
    super("Run");
  }

  /**
   * A fixed instance, not looked up by id as in the host.
   */
  public static Executor getRunExecutorInstance() {
    return INSTANCE;
  }
}
