/*
 * Checked exception that carries the message of a failed native device call.
 */
package com.jetbrains.cidr.execution.deviceSupport;

public class AMDeviceException extends Exception {
  public AMDeviceException(String message) {
    super(message);
  }
}
