// Stand-in for the host IDE's OSProcessManager: the command lines of the running processes.
package com.intellij.execution.process;

import java.util.List;
import java.util.stream.Collectors;

public class OSProcessManager {
  /**
   * A fresh instance each call, unlike the host's single service.
   */
  public static OSProcessManager getInstance() {
    return new OSProcessManager();
  }

  public List<String> getCommandLinesOfRunningProcesses() {
    return ProcessHandle.allProcesses().map(p -> p.info().commandLine().orElse("")).collect(Collectors.toList());
  }
}
