package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.openapi.util.Key;

/**
 * A console's process handler, which hands the process's text to its debug session too.
 */
public interface RubyConsoleProcessHandlerEx {
  void notifyDebugSession(String text, Key attributes);
}
