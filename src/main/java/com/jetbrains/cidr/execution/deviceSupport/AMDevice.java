/*
 * Wraps a native Objective-C device object and reads its properties by sending selectors to it
 * through Foundation, decoding each reply as UTF-8. connect and startDebugserver report failure by
 * a nonzero result or a NIL reply. They then raise an AMDeviceException whose text is the
 * manager's last native error. Equality and hashing follow the native handle, so two wrappers of
 * one object are equal.
 */
package com.jetbrains.cidr.execution.deviceSupport;

import com.intellij.ui.mac.foundation.Foundation;
import com.intellij.ui.mac.foundation.ID;

public class AMDevice {
  public enum Type { ANY, IPHONE, IPAD, IPOD, APPLE_TV }

  private final ID id;

  public AMDevice(ID id) {
    this.id = id;
  }

  private String get(String selector) {
    return Foundation.toStringViaUTF8(Foundation.invoke(id, selector));
  }

  public String getName() {
    return get("name");
  }

  public String getProductType() {
    return get("productType");
  }

  public String getOSVersion() {
    return get("productVersion");
  }

  public String getDeviceIdentifier() {
    return get("deviceIdentifier");
  }

  /** From the product type, such as "iPad3,4". */
  public Type getDeviceType() {
    // Each type name is lower-cased with underscores removed and tested as a prefix. For example,
    // "iPad3,4" becomes "ipad3,4", which starts with "ipad", so the result is IPAD. APPLE_TV
    // matches product types starting "appletv".
    final String productType = getProductType().toLowerCase();
    for (Type type : Type.values()) {
      // ANY is skipped so that it stays the fallback when no prefix matches.
      if (type != Type.ANY && productType.startsWith(type.name().toLowerCase().replace("_", ""))) return type;
    }
    return Type.ANY;
  }

  public boolean isConnected() {
    // Any nonzero integer reply counts as connected.
    return Foundation.invoke(id, "isConnected").intValue() != 0;
  }

  public void connect() throws AMDeviceException {
    if (Foundation.invoke(id, "connect").intValue() != 0) throw nativeError();
  }

  public void disconnect() {
    Foundation.invoke(id, "disconnect");
  }

  public String startDebugserver() throws AMDeviceException {
    final ID url = Foundation.invoke(id, "startDebugserver");
    // A NIL reply means no debugserver address was obtained.
    if (url.equals(ID.NIL)) throw nativeError();
    return Foundation.toStringViaUTF8(url);
  }

  private static AMDeviceException nativeError() {
    return new AMDeviceException(AMDeviceManager.getInstance().lastNativeError());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof AMDevice && id.equals(((AMDevice)o).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }
}
