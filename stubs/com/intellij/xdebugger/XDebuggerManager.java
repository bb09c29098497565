// Stand-in for the host IDE's XDebuggerManager: starts debug sessions and knows the last one.
package com.intellij.xdebugger;

import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;

public class XDebuggerManager {
  private static final XDebuggerManager INSTANCE = new XDebuggerManager();
  private volatile XDebugSession currentSession;

  /**
   * The project is ignored: one manager serves all projects, where the IDE keeps one per project.
   */
  public static XDebuggerManager getInstance(Project project) {
    return INSTANCE;
  }

  public XDebugSession getCurrentSession() {
    return currentSession;
  }

  public XDebugSession startSession(ExecutionEnvironment environment, XDebugProcessStarter starter) {
    XDebugSession session = new XDebugSession(environment.getProject());
    session.debugProcess = starter.start(session);
    return currentSession = session;
  }
}
