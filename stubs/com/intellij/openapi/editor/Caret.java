// Stand-in for the host IDE's Caret.
package com.intellij.openapi.editor;

import javax.swing.JTextArea;

public class Caret {
  private final JTextArea area;

  Caret(JTextArea area) {
    this.area = area;
  }

  public int getOffset() {
    return area.getCaretPosition();
  }
}
