/*
 * Reads debugger message texts by key from the CidrDebuggerBundle resource bundle. A missing key
 * throws MissingResourceException.
 */
package com.jetbrains.cidr.execution;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class CidrDebuggerBundle {
  public static String message(@NotNull String key) {
    return ResourceBundle.getBundle("com.jetbrains.cidr.execution.CidrDebuggerBundle").getString(key);
  }
}
