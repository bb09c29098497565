/*
 * Creates the console for a debug session: a Ruby console that keeps history, on the session's
 * project and bound to the debug process.
 */
package org.jetbrains.plugins.ruby.console.debugger;

import org.jetbrains.plugins.ruby.console.RubyLanguageConsole;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;

public final class RubyDebuggerConsole {
  public static RubyLanguageConsole open(RubyDebugProcess debugProcess) {
    return new RubyLanguageConsoleViewWithHistory(debugProcess.getSession().getProject(), "Debugger console", debugProcess);
  }
}
