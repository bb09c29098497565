// Stand-in for the host IDE's Logger: warnings and errors go to stderr, the rest is dropped.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  private Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(Class<?> aClass) {
    return new Logger(aClass.getName());
  }

  public boolean isDebugEnabled() {
    return false;
  }

  public void debug(String message) {
  }

  public void info(String message) {
  }

  public void warn(String message) {
    System.err.println("WARN " + category + ": " + message);
  }

  public void error(String message) {
    System.err.println("ERROR " + category + ": " + message);
  }

  public void error(Throwable t) {
    // Only the throwable's string form is printed, with no stack trace, unlike the IDE's logger.
    error(String.valueOf(t));
  }

  public boolean assertTrue(boolean value) {
    if (!value) error("Assertion failed");
    return value;
  }
}
