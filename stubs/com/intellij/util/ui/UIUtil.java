// Stand-in for the host IDE's UIUtil.
package com.intellij.util.ui;

import com.intellij.openapi.application.ApplicationManager;

public class UIUtil {
  public enum ComponentStyle { SMALL }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    ApplicationManager.getApplication().invokeAndWait(runnable);
  }
}
