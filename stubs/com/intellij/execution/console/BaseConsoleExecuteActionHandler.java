// Stand-in for the host IDE's BaseConsoleExecuteActionHandler: executes the typed text, which
// leaves the input and goes into the console's history.
package com.intellij.execution.console;

import com.intellij.openapi.editor.Document;

/**
 * Ignores preserveMarkup and, unlike the host, never echoes the typed text into the output.
 */
public abstract class BaseConsoleExecuteActionHandler {
  public BaseConsoleExecuteActionHandler(boolean preserveMarkup) {
  }

  public void runExecuteAction(LanguageConsoleView console) {
    Document document = console.getEditorDocument();
    String text = document.getText();
    document.setText("");
    ConsoleHistoryController controller = ConsoleHistoryController.getController(console);
    if (controller != null) controller.addToHistory(text);
    execute(text, console);
  }

  protected abstract void execute(String text, LanguageConsoleView console);
}
