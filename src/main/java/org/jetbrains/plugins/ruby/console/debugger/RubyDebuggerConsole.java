package org.jetbrains.plugins.ruby.console.debugger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.console.RubyLanguageConsole;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;

/**
 * Opens the console of a debug session.
 */
public final class RubyDebuggerConsole {
  private RubyDebuggerConsole() {
  }

  @NotNull
  public static RubyLanguageConsole open(@NotNull RubyDebugProcess debugProcess) {
    return new RubyLanguageConsoleViewWithHistory(debugProcess.getSession().getProject(), "Debugger console", debugProcess);
  }
}
