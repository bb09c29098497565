// Stand-in for the host IDE's XStackFrame.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

public abstract class XStackFrame {
  /**
   * Abstract here, where the IDE's XStackFrame returns null by default.
   */
  public abstract XDebuggerEvaluator getEvaluator();

  public abstract XSourcePosition getSourcePosition();
}
