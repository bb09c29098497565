// Stand-in for the host IDE's Editor: a text area whose caret moves only when told to.
package com.intellij.openapi.editor;

import javax.swing.*;
import javax.swing.text.DefaultCaret;

public class Editor {
  private final JTextArea area = new JTextArea();

  public Editor() {
    ((DefaultCaret)area.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
  }

  public JComponent getComponent() {
    return area;
  }

  public Document getDocument() {
    return new Document(area);
  }

  public CaretModel getCaretModel() {
    return new CaretModel(area);
  }
}
