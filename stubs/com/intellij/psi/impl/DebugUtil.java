// Stand-in for the host IDE's DebugUtil.
package com.intellij.psi.impl;

public class DebugUtil {
  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
