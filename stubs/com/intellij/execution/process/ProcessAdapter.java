// Stand-in for the host IDE's ProcessAdapter.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public abstract class ProcessAdapter implements ProcessListener {
  public void onTextAvailable(ProcessEvent event, Key outputType) {
  }
}
