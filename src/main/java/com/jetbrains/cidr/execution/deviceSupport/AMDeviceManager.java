/*
 * Tracks iOS devices attached to the Mac and works out their CPU architecture. initComponent loads
 * a native library and registers runtime Objective-C observer and logger classes whose methods
 * call into the Java callbacks. The attach and detach callbacks keep the concurrent devices set
 * current and publish each change on DEVICE_LISTENER_TOPIC. Architectures come from
 * AMDeviceDatabase, which checks a fixed prefix table before answers the user gave in
 * ArchitectureDialog. That dialog appears when the validation callback meets an unknown model, and
 * its answers persist as component state. Queries filter and sort the devices set and choose an
 * application architecture that suits a device.
 */
package com.jetbrains.cidr.execution.deviceSupport;

import com.intellij.diagnostic.ITNReporter;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.IdeaLoggingEvent;
import com.intellij.openapi.diagnostic.SubmittedReportInfo;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.impl.IdeFrameImpl;
import com.intellij.ui.mac.foundation.Foundation;
import com.intellij.ui.mac.foundation.ID;
import com.intellij.util.CollectConsumer;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.Topic;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.cidr.OCPathManager;
import com.jetbrains.cidr.execution.ipcUtils.POSIXLibHandle;
import com.jetbrains.cidr.xcode.Xcode;
import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apple Mobile Device Manager.
 */
@State(name = "AMDeviceDatabase", storages = {@Storage(file = "$APP_CONFIG$/AMDeviceDatabase.xml")})
public class AMDeviceManager implements ApplicationComponent, PersistentStateComponent<AMDeviceManager.AMDeviceDatabase> {
  // Subscribers receive attach and detach events through a synchronous publisher, so they run on
  // whatever thread delivers the native callback.
  public static final Topic<AMDeviceListener> DEVICE_LISTENER_TOPIC = Topic.create("Apple Mobile Devices observation", AMDeviceListener.class);

  private static AMDeviceListener deviceListener() {
    return ApplicationManager.getApplication().getMessageBus().syncPublisher(DEVICE_LISTENER_TOPIC);
  }
  
  // Bound to the native validateDeviceArchitecture: selector in initComponent. The callbacks are
  // held in fields because JNA keeps a native callback usable only while its Java object stays
  // reachable.
  private final Callback validateCallback = new Callback() {
    public void callback(ID self, Pointer selector, ID arg) {
      AMDevice device = new AMDevice(arg);
      promptArchitectureIfUnknown(device);
    }
  };

  // The device is added before listeners are told, so a listener that queries getConnectedDevices
  // already sees it.
  private final Callback deviceAttachedCallback = new Callback() {
    public void callback(ID self, Pointer selector, ID arg) {
      AMDevice device = new AMDevice(arg);
      devices.add(device);
      deviceListener().deviceAttached(device);
    }
  };

  // Removal uses a fresh wrapper around the native object, so it finds the stored entry only
  // through AMDevice equality; listeners are notified after the set changes.
  private final Callback deviceDetachedCallback = new Callback() {
    public void callback(ID self, Pointer selector, ID arg) {
      AMDevice device = new AMDevice(arg);
      devices.remove(device);
      deviceListener().deviceDetached(device);
    }
  };

  // Bound to jbDeviceLog: on the logger class; native messages are converted from NSString and
  // written at debug level.
  private static final Callback loggerCallback = new Callback() {
    @SuppressWarnings({"UnusedDeclaration"})
    public void callback(ID self, Pointer selector, ID arg) {
      OCDeviceLog.LOG.debug(Foundation.toStringViaUTF8(arg));
    }
  };

  // Prefers the per-user copy under the user Library folder, then the one inside the Xcode
  // platform folder. Both are keyed by the OS version string, so version 7.1 looks for a folder
  // named 7.1. The error names only the user path.
  @NotNull
  public static File findDeviceSupportDirectory(@NotNull final AMDevice device) throws AMDeviceException {
    final String osVersion = device.getOSVersion();
    final File userCopy = new File(OCPathManager.getUserLibraryDir(), "/Developer/Xcode/iOS DeviceSupport/" + osVersion);
    if (userCopy.exists()) return userCopy;

    final File xcodeCopy = new File(Xcode.getBaseFile(), "/Platforms/iPhoneOS.platform/DeviceSupport/" + osVersion);
    if (xcodeCopy.exists()) return xcodeCopy;

    throw new AMDeviceException(
      "Couldn't find device support directory(" + userCopy.getAbsolutePath()+ ") for selected device.\n " +
      "Please check device with Xcode Organizer."
    );
  }

  // The public map holds the architectures the user entered and is what getState hands out for
  // persistence; the prefix table is static and fixed.
  public static class AMDeviceDatabase {
    private static final String ARMV6 = "armv6";
    private static final String ARMV7 = "armv7";
    private static final String ARMV7S = "armv7s";
    private static final String ARM64 = "arm64";
    /**
     * Ordered newest first; selectSuitableArchitecture walks it downward from a device's
     * architecture, and ArchitectureDialog offers it as its choices.
     */
    public static final String[] ARCHS_DESCENDING = new String[]{ARM64, ARMV7S, ARMV7, ARMV6};

    /**
     * Flat pairs of prefix then architecture, read two at a time. A prefix ending in a comma
     * covers every model number of that family, while full entries such as iPad3,4 pick out single
     * models.
     */
    private static final String[] prefixArchitectures = new String[]{
      "iPhone1,", ARMV6,
      "iPhone2,", ARMV7,
      "iPhone3,", ARMV7,
      "iPhone4,", ARMV7,
      "iPhone5,", ARMV7S,
      "iPhone6,", ARM64,
      "iPhone7,", ARM64,
      "iPad1,", ARMV7,
      "iPad2,", ARMV7,
      "iPad3,1", ARMV7,
      "iPad3,2", ARMV7,
      "iPad3,3", ARMV7,
      "iPad3,4", ARMV7S,
      "iPad3,5", ARMV7S,
      "iPad3,6", ARMV7S,
      "iPad4,", ARM64,
      "iPad5,", ARM64,
      "iPod1,", ARMV6,
      "iPod2,", ARMV6,
      "iPod3,", ARMV7,
      "iPod4,", ARMV7,
      "iPod5,", ARMV7,
      "AppleTV2,1", ARMV7,
      "AppleTV3,1", ARMV7,
      "AppleTV3,2", ARMV7,
    };
    
    public ConcurrentMap<String, String> deviceTypeToArchitecture = ContainerUtil.newConcurrentMap();

    /**
     * Looks up the architecture by device type prefix, then among the stored entries.
     */
    @Nullable
    public String lookup(@NotNull final String deviceType) {
      // The first matching prefix wins, and the table is checked before stored answers, so a
      // stored entry never overrides it. For example, iPhone5,2 starts with iPhone5, and yields
      // armv7s. Returns null when neither source knows the type.
      for (int i = 0; i < prefixArchitectures.length; i+=2) {
        final String prefix = prefixArchitectures[i];
        if (deviceType.startsWith(prefix)) {
          return prefixArchitectures[i + 1];
        }
      }
      return deviceTypeToArchitecture.get(deviceType);
    }
    
    /**
     * Overwrites any earlier answer for the same type.
     */
    public void update(@NotNull String deviceType, @NotNull String arch) {
      deviceTypeToArchitecture.put(deviceType, arch);
    }
  }

  // Replaced as a whole by loadState.
  AMDeviceDatabase database = new AMDeviceDatabase();
  // A set view over a concurrent map, so native callbacks can add and remove devices while
  // getConnectedDevices iterates.
  private final Set<AMDevice> devices = Collections.newSetFromMap(ContainerUtil.<AMDevice, Boolean>newConcurrentMap());
  // Stays NIL when initialization is skipped or fails; a message sent to nil returns nil, so
  // lastNativeError then yields null.
  private ID jbDeviceManager = ID.NIL;

  @Override
  public void initComponent() {
    // Device tracking needs the native library and the Objective-C runtime, so headless runs and
    // non-Mac systems keep an empty device set.
    if (ApplicationManager.getApplication().isHeadlessEnvironment() ||
        !SystemInfo.isMac) {
      return;
    }

    final POSIXLibHandle libHandle = new POSIXLibHandle(OCPathManager.getBinFile("libjbdevice.dylib"));
    if (libHandle.load()) {

      // Builds an NSObject subclass at runtime whose selectors take one object and return void, as
      // "v@" encodes, and dispatch to the Java callbacks. The class must be registered before
      // alloc.
      final ID observerClass = Foundation.allocateObjcClassPair(Foundation.getObjcClass("NSObject"), "JBDeviceManagerObserver");
      Foundation.addMethod(observerClass, Foundation.createSelector("validateDeviceArchitecture:"), validateCallback, "v@");
      Foundation.addMethod(observerClass, Foundation.createSelector("deviceAttached:"), deviceAttachedCallback, "v@");
      Foundation.addMethod(observerClass, Foundation.createSelector("deviceDetached:"), deviceDetachedCallback, "v@");
      Foundation.registerObjcClassPair(observerClass);
      final ID observer = Foundation.invoke(Foundation.invoke(observerClass, "alloc"), "init");

      // A second runtime class routes jbDeviceLog: to loggerCallback.
      final ID loggerClass = Foundation.allocateObjcClassPair(Foundation.getObjcClass("NSObject"), "JBDeviceLogger");
      Foundation.addMethod(loggerClass, Foundation.createSelector("jbDeviceLog:"), loggerCallback, "v@");
      Foundation.registerObjcClassPair(loggerClass);
      final ID logger = Foundation.invoke(Foundation.invoke(loggerClass, "alloc"), "init");

      // Hands the Xcode base path, the observer and the logger to the shared native manager; a
      // non-zero status means no device notifications will arrive.
      jbDeviceManager = Foundation.invoke("JBDeviceManager", "shared");
      final ID errorStatus = Foundation.invoke(jbDeviceManager, "initializeWithXcodeBase:observer:logger:",
                                               Foundation.nsString(Xcode.getBasePath()),
                                               observer,
                                               logger);

      // Drops the references obtained from alloc/init once they have been passed to the manager.
      Foundation.invoke(observer, "release");
      Foundation.invoke(logger, "release");
      if (errorStatus.intValue() != 0) {
        OCDeviceLog.LOG.error("Couldn't subscribe to device notifications");
      }
    } else {
      // dlerror gives the reason the library failed to load.
      OCDeviceLog.LOG.error(POSIXLibHandle.dlerror());
    }
  }

  @Override
  public void disposeComponent() {

  }

  @Override
  @NotNull
  public String getComponentName() {
    return AMDeviceManager.class.getName();
  }

  @NotNull
  public static AMDeviceManager getInstance() {
    return ApplicationManager.getApplication().getComponent(AMDeviceManager.class);
  }

  // Scans connected devices only, so both a disconnected device and an unknown identifier give
  // null.
  @Nullable
  public AMDevice getDevice(String deviceIdentifier) {
    for (AMDevice device: getConnectedDevices()) {
      if (device.getDeviceIdentifier().equals(deviceIdentifier)) {
        return device;
      }
    }
    return null;
  }

  // Reads the Error entry of the native status dictionary and returns null when there is no status
  // or no error. The pool is drained in finally, so temporary objects are freed even if the
  // conversion throws.
  @Nullable
  public String lastNativeError() {
    Foundation.NSAutoreleasePool jbPool = new Foundation.NSAutoreleasePool();
    try {
      final ID nativeStatus = Foundation.invoke(jbDeviceManager, "status");
      if (nativeStatus.equals(ID.NIL)) return null;
      final Foundation.NSDictionary nativeStatusDictionary = new Foundation.NSDictionary(nativeStatus);
      final ID nativeError = nativeStatusDictionary.get("Error");
      if (nativeError.equals(ID.NIL)) return null;
      return Foundation.toStringViaUTF8(nativeError);
    } finally {
      jbPool.drain();
    }
  }

  public List<AMDevice> getConnectedDevices() {
    return getConnectedDevices(AMDevice.Type.ANY, null);
  }

  // Keeps connected devices of the given type (ANY matches all) and, when minOSVersion is set, at
  // least that version. It returns a new list sorted by natural name order, so "iPad 2" comes
  // before "iPad 10".
  public List<AMDevice> getConnectedDevices(@NotNull final AMDevice.Type type, @Nullable final String minOSVersion) {
    final List<AMDevice> result = ContainerUtil.filter(devices, new Condition<AMDevice>() {
      @Override
      public boolean value(AMDevice device) {
        return device.isConnected() &&
               (type == AMDevice.Type.ANY || type == device.getDeviceType()) &&
               (minOSVersion == null || isProductVersionNewer(minOSVersion, device));
      }
    });
    ContainerUtil.sort(result, new Comparator<AMDevice>() {
      public int compare(AMDevice o1, AMDevice o2) {
        return StringUtil.naturalCompare(o1.getName(), o2.getName());
      }
    });
    return result;
  }

  // True when minOSVersion is at most the device version: a minimum of 7.0 against 7.1 compares
  // negative and passes. A null minimum passes, and an OS string the pattern cannot match fails.
  public static boolean isProductVersionNewer(String minOSVersion, AMDevice dev) {
    if (minOSVersion == null) return true;
    List<String> productVersionList = StringUtil.findMatches(dev.getOSVersion(), Pattern.compile("(.+) *(\\(.+\\))*"));
    if (productVersionList.isEmpty()) return false;
    return StringUtil.compareVersionNumbers(minOSVersion, productVersionList.get(0)) <= 0;
  }

  @Nullable
  public String selectSuitableArchitecture(@NotNull AMDevice device, @NotNull List<String> applicationArchitectures) {
    return selectSuitableArchitecture(getDeviceArchitecture(device), applicationArchitectures);
  }

  // An exact match wins; otherwise the search walks ARCHS_DESCENDING from the device's own
  // architecture toward older ones. An arm64 device with an app built for armv7 and armv7s gets
  // armv7s, and an armv7 device with an arm64-only app gets null. A device architecture missing
  // from the list searches the whole list.
  @Nullable
  public static String selectSuitableArchitecture(@NotNull String deviceArchitecture, @NotNull List<String> applicationArchitectures) {
    if (applicationArchitectures.contains(deviceArchitecture)) return deviceArchitecture;

    List<String> potentialArchitectures = Arrays.asList(AMDeviceDatabase.ARCHS_DESCENDING);

    final int index = potentialArchitectures.indexOf(deviceArchitecture);
    if (index != -1) {
      potentialArchitectures = potentialArchitectures.subList(index, potentialArchitectures.size());
    }

    for (String arch : potentialArchitectures) {
      if (applicationArchitectures.contains(arch)) return arch;
    }
    return null;
  }

  @NotNull
  public String getDeviceArchitecture(@NotNull final AMDevice device) {
    final String arch = database.lookup(device.getProductType());
    OCDeviceLog.LOG.assertTrue(arch != null);
    return arch;
  }

  // Runs only for types neither source knows. It shows the modal dialog on the event thread and
  // blocks the caller until the user saves, then stores the answer so later lookups succeed. If
  // the checkbox is still set, it submits a report whose outcome is collected and not read.
  private void promptArchitectureIfUnknown(AMDevice device) {
    final String productType = device.getProductType();

    if (database.lookup(productType) == null) {
      final String deviceName = device.getName();
      UIUtil.invokeAndWaitIfNeeded(new Runnable() {
        public void run() {
          final ArchitectureDialog dialog = new ArchitectureDialog(null, productType, deviceName);
          dialog.show();
          final String result = dialog.getResult();
          database.update(productType, result);

          if (dialog.reportToJetBrains()) {
            final String errorMessage = "Unknown device model: " + productType + " architecture: " + result;
            final IdeaLoggingEvent ideaEvent = new IdeaLoggingEvent(errorMessage, new Throwable(errorMessage));
            new ITNReporter().submit(new IdeaLoggingEvent[]{ideaEvent}, errorMessage, IdeFrameImpl.getActiveFrame(),
                                     new CollectConsumer<SubmittedReportInfo>());
          }
        }
      });
    }
  }

  // The persisted state is the database object itself; loadState swaps in the deserialized one, so
  // the user's answers carry over between sessions.
  @Nullable
  @Override
  public AMDeviceDatabase getState() {
    return database;
  }

  @Override
  public void loadState(AMDeviceDatabase database) {
    this.database = database;
  }
}
