// Stand-in for the host IDE's ToolWindowId.
package com.intellij.openapi.wm;

public interface ToolWindowId {
  String RUN = "Run";
  String DEBUG = "Debug";
}
