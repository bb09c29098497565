// Stand-in for the host IDE's XDebugSessionAdapter.
package com.intellij.xdebugger;

public abstract class XDebugSessionAdapter {
  public void sessionPaused() {
  }

  public void stackFrameChanged() {
  }

  public void beforeSessionResume() {
  }
}
