/*
 * Process handler for a Ruby console. It passes ANSI-decoded colored output to a text processor
 * that was built with this handler. It also keeps the debugger session controller when one is
 * added as a listener, so notifyDebugSession can send text to it directly. On close the process is
 * destroyed silently and without a soft kill.
 */
package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.process.AnsiEscapeDecoder;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;
import org.jetbrains.plugins.ruby.ruby.run.RubyConsoleProcessHandlerEx;
import org.jetbrains.plugins.ruby.ruby.run.RubyProcessHandler;

public class RubyConsoleProcessHandler extends RubyProcessHandler implements RubyConsoleProcessHandlerEx, AnsiEscapeDecoder.ColoredChunksAcceptor {

  @NotNull
  private final RubyConsoleTextProcessor textProcessor;

  /**
   * Stays null until setConsole is called; getConsole returns it as is.
   */
  private RubyLanguageConsole console;

  @Nullable
  private ProcessListener debugSessionListener;

  public RubyConsoleProcessHandler(Process process, String commandLine) {
    super(process, commandLine, getOutputEncoding(), "RubyRunner");
    // Decoded colored chunks reach this processor through coloredChunksAvailable.
    textProcessor = new RubyConsoleTextProcessor(this);
  }

  @Nullable
  public final RubyLanguageConsole getConsole() {
    return console;
  }

  public void setConsole(@NotNull RubyLanguageConsole console) {
    this.console = console;
  }

  public void coloredChunksAvailable(@NotNull final List<Pair<String, Key>> textChunks) {
    textProcessor.textAvailable(textChunks);
  }

  //it shouldn't actually be called
  public final void coloredTextAvailable(final String text, final Key attributes) {
    throw new IllegalStateException("this methods isn't supposed to be called");
  }

  public void notifyDebugSession(final String text, final Key attributes) {
    // The text is dropped when no debug session controller has been added.
    if (this.debugSessionListener != null) {
      this.debugSessionListener.onTextAvailable(new ProcessEvent(this, text), attributes);
    }
  }

  @Override
  public void addProcessListener(ProcessListener listener) {
    super.addProcessListener(listener);
    // Every listener is still registered normally. A DebugSessionController is also kept for
    // notifyDebugSession, and a later one replaces an earlier one.
    if(listener instanceof RubyDebugProcess.DebugSessionController){
      this.debugSessionListener = listener;
    }
  }

  @Override
  public boolean isSilentlyDestroyOnClose() {
    // true lets the process be destroyed on close without asking the user.
    return true;
  }

  @Override
  protected final boolean shouldKillProcessSoftly() {
    // false means a kill of this process does not try a soft stop first.
    return false;
  }

}
