// Stand-in for the host IDE's ProcessListener.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

/**
 * Only onTextAvailable is declared here; the IDE's listener also has start and termination
 * callbacks.
 */
public interface ProcessListener {
  void onTextAvailable(ProcessEvent event, Key outputType);
}
