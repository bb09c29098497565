// Stand-in for the host IDE's XDebugProcess: the debugger side of a session.
package com.intellij.xdebugger;

public abstract class XDebugProcess {
  private final XDebugSession session;

  protected XDebugProcess(XDebugSession session) {
    this.session = session;
  }

  public XDebugSession getSession() {
    return session;
  }

  public abstract void resume();
}
