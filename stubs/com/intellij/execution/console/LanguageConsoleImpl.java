// Stand-in for the host IDE's LanguageConsoleImpl: an output viewer, a prompt and an input editor.
package com.intellij.execution.console;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.editor.*;
import com.intellij.openapi.project.Project;

public class LanguageConsoleImpl implements LanguageConsoleView {
  private final Project project;
  private final Editor historyViewer = new Editor();
  private final Editor consoleEditor = new Editor();
  private volatile String prompt;

  /**
   * The title is ignored here.
   */
  public LanguageConsoleImpl(Project project, String title) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public Editor getHistoryViewer() {
    return historyViewer;
  }

  public Editor getConsoleEditor() {
    return consoleEditor;
  }

  public Document getEditorDocument() {
    return consoleEditor.getDocument();
  }

  public String getPrompt() {
    return prompt;
  }

  public void setPrompt(String prompt) {
    this.prompt = prompt;
  }

  /**
   * Ignores contentType, so all text stays plain, while the host colours it by type.
   */
  public synchronized void print(String text, ConsoleViewContentType contentType) {
    Document output = historyViewer.getDocument();
    output.insertString(output.getText().length(), text);
  }

  public AnAction[] createConsoleActions() {
    return new AnAction[0];
  }
}
