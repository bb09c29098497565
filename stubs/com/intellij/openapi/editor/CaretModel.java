// Stand-in for the host IDE's CaretModel.
package com.intellij.openapi.editor;

import javax.swing.JTextArea;

public class CaretModel {
  private final JTextArea area;

  CaretModel(JTextArea area) {
    this.area = area;
  }

  public Caret getCurrentCaret() {
    return new Caret(area);
  }

  public void moveToOffset(int offset) {
    area.setCaretPosition(offset);
  }
}
