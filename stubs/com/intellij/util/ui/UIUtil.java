// Stand-in for the host IDE's UIUtil.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public class UIUtil {
  /**
   * Only SMALL here; the IDE's enum has more styles.
   */
  public enum ComponentStyle { SMALL }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    try {
      if (SwingUtilities.isEventDispatchThread()) runnable.run();
      else SwingUtilities.invokeAndWait(runnable);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
