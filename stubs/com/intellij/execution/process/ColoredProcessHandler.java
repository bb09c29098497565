// Stand-in for the host IDE's ColoredProcessHandler: output goes through an AnsiEscapeDecoder first.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.nio.charset.Charset;

public class ColoredProcessHandler extends OSProcessHandler implements AnsiEscapeDecoder.ColoredTextAcceptor {
  private final AnsiEscapeDecoder decoder = new AnsiEscapeDecoder();

  public ColoredProcessHandler(Process process, String commandLine, Charset charset) {
    super(process, commandLine, charset);
  }

  @Override
  public void notifyTextAvailable(String text, Key outputType) {
    decoder.escapeText(text, outputType, this);
  }

  public void coloredTextAvailable(String text, Key attributes) {
    super.notifyTextAvailable(text, attributes);
  }
}
