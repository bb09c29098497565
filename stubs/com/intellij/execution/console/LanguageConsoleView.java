// Stand-in for the host IDE's LanguageConsoleView.
package com.intellij.execution.console;

import com.intellij.openapi.editor.*;
import com.intellij.openapi.project.Project;

public interface LanguageConsoleView {
  Project getProject();

  Editor getConsoleEditor();

  Document getEditorDocument();
}
