// Stand-in for the host IDE's JBLabel: a JLabel with a style.
package com.intellij.ui.components;

import com.intellij.util.ui.UIUtil;

import javax.swing.JLabel;

public class JBLabel extends JLabel {
  public void setComponentStyle(UIUtil.ComponentStyle style) {
    setFont(getFont().deriveFont(getFont().getSize2D() - 2));
  }
}
