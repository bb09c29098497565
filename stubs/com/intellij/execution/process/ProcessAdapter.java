// Stand-in for the host IDE's ProcessAdapter.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public abstract class ProcessAdapter implements ProcessListener {
  public void startNotified(ProcessEvent event) {
  }

  public void processTerminated(ProcessEvent event) {
  }

  public void processWillTerminate(ProcessEvent event, boolean willBeDestroyed) {
  }

  public void onTextAvailable(ProcessEvent event, Key outputType) {
  }
}
