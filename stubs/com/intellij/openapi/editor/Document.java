// Stand-in for the host IDE's Document: setting the text puts the caret at its end, as typing does.
package com.intellij.openapi.editor;

import javax.swing.JTextArea;

public class Document {
  private final JTextArea area;

  Document(JTextArea area) {
    this.area = area;
  }

  public String getText() {
    return area.getText();
  }

  public void setText(String text) {
    area.setText(text);
    area.setCaretPosition(text.length());
  }

  public void insertString(int offset, String text) {
    area.insert(text, offset);
  }
}
