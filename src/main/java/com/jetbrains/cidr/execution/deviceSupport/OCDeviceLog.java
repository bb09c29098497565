/*
 * Shared logger for device code, registered under this interface's class.
 */
package com.jetbrains.cidr.execution.deviceSupport;

import com.intellij.openapi.diagnostic.Logger;

public interface OCDeviceLog {
  Logger LOG = Logger.getInstance(OCDeviceLog.class);
}
