// Stand-in for the host IDE's ExecutionModes: how a process is run; only in the calling thread here.
package com.intellij.execution;

public class ExecutionModes {
  public static class SameThreadMode {
  }
}
