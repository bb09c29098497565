/*
 * Connects IDE progress display to device stages and starts a device's debug server inside a
 * connect and disconnect pair.
 */
package com.jetbrains.cidr.execution.deviceSupport;

import com.intellij.openapi.progress.ProgressIndicator;
import com.jetbrains.cidr.execution.CidrDebuggerBundle;

public class AMDeviceUtilBase {
  protected static class AMDeviceProgressListenerImpl implements AMDeviceProgressListener {
    
    private final ProgressIndicator indicator;

    public AMDeviceProgressListenerImpl(ProgressIndicator indicator) {
      this.indicator = indicator;
    }

    @Override
    public void beginStage(String description) {
      indicator.setText(description);
    }

    /**
     * The weight is applied as the absolute fraction, not added to the current one; zero or
     * negative weights leave the bar unchanged.
     */
    @Override
    public void endStage(boolean success, double weight) {
      if (weight > 0) {
        indicator.setFraction(weight);
      }
    }
  }

  /**
   * Returns the debug service URL. The disconnect in finally runs even when connect or the start
   * throws, and the weight of 1 fills the bar.
   */
  protected static String startDebugserver(AMDeviceProgressListenerImpl progressListener, AMDevice device) throws AMDeviceException {
    try {
      device.connect();

      progressListener.beginStage(CidrDebuggerBundle.message("device.startingApplication.startingDebug"));
      final String debugServiceDestinationURL = device.startDebugserver();
      progressListener.endStage(true, 1);

      return debugServiceDestinationURL;
    } finally {
      device.disconnect();
    }
  }

}
