// Stand-in for the host IDE's StatusBar: a label.
package com.intellij.openapi.wm;

import javax.swing.JLabel;

public class StatusBar extends JLabel {
  public void setInfo(String text) {
    setText(text);
  }
}
