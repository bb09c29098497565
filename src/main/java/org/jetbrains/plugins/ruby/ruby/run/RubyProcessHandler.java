package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.execution.process.ColoredProcessHandler;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

/**
 * Handles a started Ruby process: its coloured output goes to the listeners, and its exit is
 * reported when the process ends.
 */
public class RubyProcessHandler extends ColoredProcessHandler {
  /**
   * @param runnerId names the runner that started the process
   */
  public RubyProcessHandler(@NotNull Process process, @NotNull String commandLine, @NotNull Charset charset, @NotNull String runnerId) {
    super(process, commandLine, charset);
  }

  @NotNull
  public static Charset getOutputEncoding() {
    return Charset.defaultCharset();
  }
}
