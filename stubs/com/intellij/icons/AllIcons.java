// Stand-in for the host IDE's AllIcons: blank icons.
package com.intellij.icons;

import javax.swing.*;

public class AllIcons {
  public static class Actions {
    public static final Icon Refresh = new ImageIcon();
  }
}
