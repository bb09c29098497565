// Stand-in for the host IDE's CommandLineState: executing it starts the process.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;

public abstract class CommandLineState implements RunProfileState {
  private final ExecutionEnvironment environment;

  protected CommandLineState(ExecutionEnvironment environment) {
    this.environment = environment;
  }

  public ExecutionEnvironment getEnvironment() {
    return environment;
  }

  /**
   * Ignores the executor and makes no console, unlike the host, which also builds a console view.
   */
  public ExecutionResult execute(Executor executor) throws ExecutionException {
    ProcessHandler handler = startProcess();
    return () -> handler;
  }

  protected abstract ProcessHandler startProcess() throws ExecutionException;
}
