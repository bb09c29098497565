// Stand-in for the host IDE's Executor: run or debug.
package com.intellij.execution;

public class Executor {
  private final String id;

  protected Executor(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
