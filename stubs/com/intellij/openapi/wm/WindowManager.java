// Stand-in for the host IDE's WindowManager: one frame with one status bar.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public class WindowManager {
  private static final StatusBar STATUS_BAR = new StatusBar();

  public static WindowManager getInstance() {
    return new WindowManager();
  }

  public IdeFrame getIdeFrame(Project project) {
    return () -> STATUS_BAR;
  }
}
