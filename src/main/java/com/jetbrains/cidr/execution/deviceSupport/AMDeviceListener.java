package com.jetbrains.cidr.execution.deviceSupport;

/**
 * Hears of devices on AMDeviceManager.DEVICE_LISTENER_TOPIC.
 */
public interface AMDeviceListener {
  void deviceAttached(AMDevice device);

  void deviceDetached(AMDevice device);
}
