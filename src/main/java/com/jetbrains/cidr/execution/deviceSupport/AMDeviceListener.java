/*
 * Callback for devices being attached and detached, each passed as an AMDevice.
 */
package com.jetbrains.cidr.execution.deviceSupport;

public interface AMDeviceListener {
  void deviceAttached(AMDevice device);

  void deviceDetached(AMDevice device);
}
