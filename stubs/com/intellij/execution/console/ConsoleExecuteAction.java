// Stand-in for the host IDE's ConsoleExecuteAction: runs the handler on the console while the condition holds.
package com.intellij.execution.console;

import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.util.Condition;

public class ConsoleExecuteAction extends AnAction {
  private final LanguageConsoleView console;
  private final BaseConsoleExecuteActionHandler handler;
  private final Condition<LanguageConsoleView> condition;

  /**
   * No shortcut is registered here, unlike the host, where Enter in the console runs this action.
   */
  public ConsoleExecuteAction(LanguageConsoleView console, BaseConsoleExecuteActionHandler handler, Condition<LanguageConsoleView> condition) {
    this.console = console;
    this.handler = handler;
    this.condition = condition;
  }

  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setEnabled(condition.value(console));
  }

  public void actionPerformed(AnActionEvent e) {
    handler.runExecuteAction(console);
  }
}
