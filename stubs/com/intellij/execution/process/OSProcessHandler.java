// Stand-in for the host IDE's OSProcessHandler: reads a process's output once started and tells
// of its exit.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public class OSProcessHandler extends ProcessHandler {
  private final Process process;
  private final String commandLine;
  private final Charset charset;

  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    // Uses the platform default charset, unlike the host, which takes the command line's own
    // charset.
    this(commandLine.createProcess(), commandLine.getCommandLineString(), Charset.defaultCharset());
  }

  public OSProcessHandler(Process process, String commandLine, Charset charset) {
    this.process = process;
    this.commandLine = commandLine;
    this.charset = charset;
  }

  public String getCommandLine() {
    return commandLine;
  }

  @Override
  public void startNotify() {
    Thread err = daemon(() -> read(process.getErrorStream(), ProcessOutputTypes.STDERR));
    daemon(() -> {
      read(process.getInputStream(), ProcessOutputTypes.STDOUT);
      try {
        err.join();
        notifyProcessTerminated(process.waitFor());
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
  }

  private static Thread daemon(Runnable runnable) {
    Thread thread = new Thread(runnable);
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  private void read(InputStream stream, Key outputType) {
    try (Reader reader = new InputStreamReader(stream, charset)) {
      char[] buffer = new char[8192];
      for (int n; (n = reader.read(buffer)) > 0; ) {
        notifyTextAvailable(new String(buffer, 0, n), outputType);
      }
    }
    catch (IOException ignored) {
    }
  }

  @Override
  protected void destroyProcessImpl() {
    process.destroy();
  }

  @Override
  public OutputStream getProcessInput() {
    return process.getOutputStream();
  }

  protected boolean shouldKillProcessSoftly() {
    return true;
  }

  public boolean isSilentlyDestroyOnClose() {
    return false;
  }
}
