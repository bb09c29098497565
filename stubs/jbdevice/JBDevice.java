// Stand-in for a device as the device library shows it: its properties, a session that connect
// opens, and a debugserver it starts on this machine unless the device is locked.
package jbdevice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class JBDevice {
  public final String name, productType, productVersion, deviceIdentifier;
  boolean plugged;
  public boolean locked;
  public boolean sessionOpen;

  public JBDevice(String name, String productType, String productVersion, String deviceIdentifier) {
    this.name = name;
    this.productType = productType;
    this.productVersion = productVersion;
    this.deviceIdentifier = deviceIdentifier;
  }

  public int isConnected() {
    return plugged ? 1 : 0;
  }

  public int connect() {
    sessionOpen = plugged;
    return plugged ? 0 : fail("The device is not connected");
  }

  public void disconnect() {
    sessionOpen = false;
  }

  public String startDebugserver() throws IOException {
    if (!locked) return "connect://localhost:" + new ServerSocket(0, 1, InetAddress.getLoopbackAddress()).getLocalPort();
    fail("The device is locked");
    return null;
  }

  private static int fail(String error) {
    JBDeviceManager.shared().error = error;
    return 1;
  }
}
