// Stand-in for the host IDE's ProgressManager: runs the process in the calling thread, with no progress bar.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    process.run();
    // Always true here, since nothing can cancel the process; the IDE returns false when the user
    // cancels.
    return true;
  }
}
