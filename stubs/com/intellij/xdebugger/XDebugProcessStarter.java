// Stand-in for the host IDE's XDebugProcessStarter.
package com.intellij.xdebugger;

/**
 * An interface here; in the IDE it is an abstract class whose start may throw ExecutionException.
 */
public interface XDebugProcessStarter {
  XDebugProcess start(XDebugSession session);
}
