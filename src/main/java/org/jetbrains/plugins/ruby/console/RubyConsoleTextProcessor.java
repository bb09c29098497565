/*
 * Forwards process output chunks in arrival order. Each chunk's text is printed to the handler's
 * console as normal output, and is then passed with its output key to the handler's debug session.
 */
package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.util.*;

import java.util.List;

public class RubyConsoleTextProcessor {
  private final RubyConsoleProcessHandler processHandler;

  public RubyConsoleTextProcessor(RubyConsoleProcessHandler processHandler) {
    this.processHandler = processHandler;
  }

  public void textAvailable(List<Pair<String, Key>> textChunks) {
    for (Pair<String, Key> chunk : textChunks) {
      processHandler.getConsole().print(chunk.first, ConsoleViewContentType.NORMAL_OUTPUT);
      processHandler.notifyDebugSession(chunk.first, chunk.second);
    }
  }
}
