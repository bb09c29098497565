// Stand-in for the host IDE's SystemInfo: answers from os.name. The property
// "stub.os.mac" makes it act as macOS, so the device stand-in can be set up here.
package com.intellij.openapi.util;

public class SystemInfo {
  private static final String OS = System.getProperty("os.name").toLowerCase();
  public static final boolean isWindows = OS.startsWith("windows");
  public static final boolean isMac = OS.startsWith("mac") || Boolean.getBoolean("stub.os.mac");
}
