// Stand-in for the host IDE's ProcessBackedConsoleExecuteActionHandler: lines go to the process's input.
package com.intellij.execution.console;

import com.intellij.execution.process.ProcessHandler;

import java.io.PrintStream;

public class ProcessBackedConsoleExecuteActionHandler extends BaseConsoleExecuteActionHandler {
  private final ProcessHandler processHandler;

  public ProcessBackedConsoleExecuteActionHandler(ProcessHandler processHandler, boolean preserveMarkup) {
    super(preserveMarkup);
    this.processHandler = processHandler;
  }

  public void processLine(String line) {
    new PrintStream(processHandler.getProcessInput(), true).print(line);
  }

  public boolean isProcessTerminated() {
    return processHandler.isProcessTerminated();
  }

  @Override
  protected void execute(String text, LanguageConsoleView console) {
    processLine(text + "\n");
  }
}
