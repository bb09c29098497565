// Stand-in for the host IDE's ProcessEvent.
package com.intellij.execution.process;

import java.util.EventObject;

/**
 * Unlike the host's event, this one carries no exit code.
 */
public class ProcessEvent extends EventObject {
  private final String text;

  public ProcessEvent(ProcessHandler source, String text) {
    super(source);
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
