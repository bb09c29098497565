// Stand-in for the host IDE's UnixProcessManager: runs a command and hands on each line of its output.
package com.intellij.execution.process;

import com.intellij.util.Processor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UnixProcessManager {
  public static void processPSOutput(String[] cmd, Processor<String> processor) {
    try {
      Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      for (String line; (line = reader.readLine()) != null && processor.process(line); ) ;
      process.destroy();
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
