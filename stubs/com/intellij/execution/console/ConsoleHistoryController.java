// Stand-in for the host IDE's ConsoleHistoryController: a console's typed entries, and actions
// with the Ctrl+Up and Ctrl+Down shortcuts that would bring them back.
package com.intellij.execution.console;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.KeyboardShortcut;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ConsoleHistoryController {
  private final JComponent editor;
  private final List<String> entries = new CopyOnWriteArrayList<String>();
  private final AnAction historyPrev;
  private final AnAction historyNext;

  public ConsoleHistoryController(String type, String persistenceId, LanguageConsoleView console) {
    editor = console.getConsoleEditor().getComponent();
    historyPrev = action(KeyEvent.VK_UP);
    historyNext = action(KeyEvent.VK_DOWN);
  }

  private AnAction action(int keyCode) {
    AnAction action = new AnAction() {
      public void actionPerformed(AnActionEvent e) {
      }
    };
    action.registerCustomShortcutSet(new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK), null)), editor);
    return action;
  }

  public static ConsoleHistoryController getController(LanguageConsoleView console) {
    return (ConsoleHistoryController)console.getConsoleEditor().getComponent().getClientProperty(ConsoleHistoryController.class);
  }

  public void install() {
    editor.putClientProperty(ConsoleHistoryController.class, this);
  }

  public void loadHistory(String id) {
  }

  public boolean hasHistory() {
    return !entries.isEmpty();
  }

  public void addToHistory(String text) {
    entries.add(text);
  }

  public AnAction getHistoryPrev() {
    return historyPrev;
  }

  public AnAction getHistoryNext() {
    return historyNext;
  }

  public AnAction getBrowseHistory() {
    return historyPrev;
  }
}
