/*
 * Evaluator bound to one debug process; its eval and info requests go through that process's
 * synchronized request method.
 */
package org.jetbrains.plugins.ruby.ruby.debugger.impl;

import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XStackFrame;

import org.rubyforge.debugcommons.model.ExpressionInfo;

public class RubyDebuggerEvaluator extends XDebuggerEvaluator {
  private final RubyDebugProcess debugProcess;

  RubyDebuggerEvaluator(RubyDebugProcess debugProcess) {
    this.debugProcess = debugProcess;
  }

  public static String evaluateExpression(XStackFrame frame, String expression) {
    // Expects the frame's evaluator to be a RubyDebuggerEvaluator, as frames from RubyDebugProcess
    // are. Returns the raw reply line, or null on a failed read.
    return ((RubyDebuggerEvaluator)frame.getEvaluator()).debugProcess.request("eval", expression);
  }

  public ExpressionInfo getExpressionInfo(String text) {
    final String answer = debugProcess.request("info", text);
    if (answer == null) return null;
    // The reply is split on every space. For example, "true 2 >>" gives incomplete true, indent 2
    // and prompt >>. The wire order puts indent second, while the constructor takes the prompt
    // second.
    final String[] info = answer.split(" ");
    return new ExpressionInfo(Boolean.parseBoolean(info[0]), info[2], Integer.parseInt(info[1]));
  }
}
