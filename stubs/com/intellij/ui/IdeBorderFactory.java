// Stand-in for the host IDE's IdeBorderFactory.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class IdeBorderFactory {
  public static Border createBorder() {
    return BorderFactory.createEtchedBorder();
  }
}
