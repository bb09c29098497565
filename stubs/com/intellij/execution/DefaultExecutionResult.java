// Stand-in for the host IDE's DefaultExecutionResult.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;

public class DefaultExecutionResult implements ExecutionResult {
  private final ProcessHandler processHandler;

  public DefaultExecutionResult(ProcessHandler processHandler) {
    this.processHandler = processHandler;
  }

  public ProcessHandler getProcessHandler() {
    return processHandler;
  }
}
