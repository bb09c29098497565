// Stand-in for the host IDE's XDebuggerEvaluator.
package com.intellij.xdebugger.evaluation;

/**
 * Empty here; the IDE's has an abstract evaluate method.
 */
public abstract class XDebuggerEvaluator {
}
