// Stand-in for the host IDE's ConsoleHistoryController: whether a console has typed entries, and
// actions with the Ctrl+Up and Ctrl+Down shortcuts that would bring them back.
package com.intellij.execution.console;

import com.intellij.openapi.actionSystem.*;

import java.awt.event.*;

import javax.swing.*;

public class ConsoleHistoryController {
  private final JComponent editor;
  private volatile boolean hasHistory;

  public ConsoleHistoryController(String type, String persistenceId, LanguageConsoleView console) {
    editor = console.getConsoleEditor().getComponent();
  }

  public static ConsoleHistoryController getController(LanguageConsoleView console) {
    return (ConsoleHistoryController)console.getConsoleEditor().getComponent().getClientProperty(ConsoleHistoryController.class);
  }

  public void install() {
    editor.putClientProperty(ConsoleHistoryController.class, this);
  }

  /**
   * Empty in this stub; the host loads the entries saved under the id.
   */
  public void loadHistory(String id) {
  }

  public boolean hasHistory() {
    return hasHistory;
  }

  /**
   * Only notes that history exists and drops the text, unlike the host, which keeps entries for
   * recall.
   */
  public void addToHistory(String text) {
    hasHistory = true;
  }

  public AnAction getHistoryPrev() {
    return action(KeyEvent.VK_UP);
  }

  public AnAction getHistoryNext() {
    return action(KeyEvent.VK_DOWN);
  }

  public AnAction getBrowseHistory() {
    return action(KeyEvent.VK_UP);
  }

  private AnAction action(int keyCode) {
    AnAction action = new AnAction() {
      public void actionPerformed(AnActionEvent e) {
      }
    };
    action.registerCustomShortcutSet(new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK), null)), editor);
    return action;
  }
}
