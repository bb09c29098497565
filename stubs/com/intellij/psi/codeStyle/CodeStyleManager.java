// Stand-in for the host IDE's CodeStyleManager: with no code style, indents stay as typed.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

public class CodeStyleManager {
  public static CodeStyleManager getInstance(Project project) {
    return new CodeStyleManager();
  }

  public void adjustLineIndent(Document document, int offset) {
  }
}
