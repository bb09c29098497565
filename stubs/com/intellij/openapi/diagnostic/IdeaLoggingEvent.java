// Stand-in for the host IDE's IdeaLoggingEvent: an error to report.
package com.intellij.openapi.diagnostic;

public class IdeaLoggingEvent {
  /**
   * The message and throwable are not kept here; the IDE's event returns both.
   */
  public IdeaLoggingEvent(String message, Throwable throwable) {
  }
}
