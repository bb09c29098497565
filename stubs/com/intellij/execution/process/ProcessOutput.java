// Stand-in for the host IDE's ProcessOutput: the text a process wrote to stdout and stderr.
package com.intellij.execution.process;

public class ProcessOutput {
  private final StringBuilder stdout = new StringBuilder();
  private final StringBuilder stderr = new StringBuilder();

  public void appendStdout(String text) {
    stdout.append(text);
  }

  public void appendStderr(String text) {
    stderr.append(text);
  }

  public String getStdout() {
    return stdout.toString();
  }

  public String getStderr() {
    return stderr.toString();
  }
}
