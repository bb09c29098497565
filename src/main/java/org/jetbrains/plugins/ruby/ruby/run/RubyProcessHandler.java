/*
 * Runs a Ruby process through the platform's colored process handler, which reads the process
 * output in the given charset; the suggested output charset is simply the JVM default.
 */
package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.execution.process.ColoredProcessHandler;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

public class RubyProcessHandler extends ColoredProcessHandler {
  public RubyProcessHandler(@NotNull Process process, @NotNull String commandLine, @NotNull Charset charset, @NotNull String runnerId) {
    super(process, commandLine, charset);
  }

  @NotNull
  public static Charset getOutputEncoding() {
    return Charset.defaultCharset();
  }
}
