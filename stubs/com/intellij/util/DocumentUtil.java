// Stand-in for the host IDE's DocumentUtil: there is no undo, so the action just runs.
package com.intellij.util;

public class DocumentUtil {
  public static void writeInRunUndoTransparentAction(Runnable runnable) {
    runnable.run();
  }
}
