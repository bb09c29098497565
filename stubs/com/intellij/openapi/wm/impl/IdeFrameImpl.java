// Stand-in for the host IDE's main frame: the stand-in host opens none.
package com.intellij.openapi.wm.impl;

import javax.swing.JFrame;

public class IdeFrameImpl extends JFrame {
  public static IdeFrameImpl getActiveFrame() {
    return null;
  }
}
