// Stand-in for the host IDE's XDebugSession: the frame it is paused in, and its listeners.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.frame.XStackFrame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class here, where the IDE's XDebugSession is an interface; positionReached takes the frame
 * itself instead of a suspend context.
 */
public class XDebugSession {
  private final Project project;
  private final List<XDebugSessionAdapter> listeners = new CopyOnWriteArrayList<XDebugSessionAdapter>();
  private volatile XStackFrame currentStackFrame;
  XDebugProcess debugProcess;

  XDebugSession(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public XStackFrame getCurrentStackFrame() {
    return currentStackFrame;
  }

  public XSourcePosition getCurrentPosition() {
    XStackFrame frame = currentStackFrame;
    return frame == null ? null : frame.getSourcePosition();
  }

  public void addSessionListener(XDebugSessionAdapter listener) {
    listeners.add(listener);
  }

  public void positionReached(XStackFrame frame) {
    currentStackFrame = frame;
    for (XDebugSessionAdapter listener : listeners) listener.sessionPaused();
  }

  public void resume() {
    for (XDebugSessionAdapter listener : listeners) listener.beforeSessionResume();
    currentStackFrame = null;
    debugProcess.resume();
  }
}
