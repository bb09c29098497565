/*
 * Progress callback for staged device work; each begun stage ends with its success and weight.
 */
package com.jetbrains.cidr.execution.deviceSupport;

public interface AMDeviceProgressListener {
  void beginStage(String description);

  void endStage(boolean success, double weight);
}
