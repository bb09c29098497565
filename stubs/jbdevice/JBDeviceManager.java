// Stand-in for the device library's Objective-C class JBDeviceManager (libjbdevice.dylib): it tells
// its observer of the devices that the host's side plugs in and unplugs, and logs to its logger.
package jbdevice;

import com.intellij.ui.mac.foundation.Foundation;
import com.intellij.ui.mac.foundation.ID;

import java.util.Collections;
import java.util.Map;

public class JBDeviceManager {
  private static final JBDeviceManager shared = new JBDeviceManager();
  private ID observer = ID.NIL;
  String error;

  public static JBDeviceManager shared() {
    return shared;
  }

  public int initializeWithXcodeBase(ID xcodeBase, ID observer, ID logger) {
    this.observer = observer;
    Foundation.invoke(logger, "jbDeviceLog:", Foundation.nsString("Xcode at " + Foundation.toStringViaUTF8(xcodeBase)));
    return 0;
  }

  public Map<String, String> status() {
    return Collections.singletonMap("Error", error);
  }

  public void plug(JBDevice device) {
    device.plugged = true;
    Foundation.invoke(observer, "validateDeviceArchitecture:", Foundation.id(device));
    Foundation.invoke(observer, "deviceAttached:", Foundation.id(device));
  }

  public void unplug(JBDevice device) {
    device.plugged = false;
    Foundation.invoke(observer, "deviceDetached:", Foundation.id(device));
  }
}
