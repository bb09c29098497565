/*
 * Tests AMDeviceManager by plugging JBDevice objects into the shared JBDeviceManager and checking
 * what the manager reports. The tests cover device lists and filters, architectures, the dialog
 * for an unknown model, device-support folder lookup and debugserver sessions. Every plugged
 * device is remembered in plugged, and the @After method unplugs them all, so no device leaks into
 * the next test. A test that unplugs a device itself removes it from the list first. The manager
 * looks devices up by "id-" plus their name.
 */
package com.jetbrains.cidr.execution.deviceSupport;

import com.intellij.diagnostic.ITNReporter;
import com.intellij.openapi.progress.ProgressIndicator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import jbdevice.JBDevice;
import jbdevice.JBDeviceManager;
import org.junit.After;
import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/** Runs under a display with stub.os.mac=true, so the host sets up the device stand-in. */
public class AMDeviceManagerTest extends AMDeviceUtilBase {
  private final AMDeviceManager manager = AMDeviceManager.getInstance();
  private final List<JBDevice> plugged = new ArrayList<JBDevice>();

  /**
   * Returns the manager's view of the new device. answer runs this on its own thread because, for
   * an unknown model, the call does not return until the dialog is saved.
   */
  private AMDevice plug(String name, String productType, String osVersion) {
    final JBDevice device = new JBDevice(name, productType, osVersion, "id-" + name);
    plugged.add(device);
    JBDeviceManager.shared().plug(device);
    return manager.getDevice("id-" + name);
  }

  @After
  public void unplug() {
    for (JBDevice device : plugged) JBDeviceManager.shared().unplug(device);
  }

  private static List<String> names(List<AMDevice> devices) {
    return devices.stream().map(AMDevice::getName).collect(Collectors.toList());
  }

  @Test
  public void listsPluggedDevices() {
    plug("Device 10", "iPhone6,1", "8.1");
    final AMDevice iPad = plug("Device 2", "iPad2,1", "6.1.3");
    // The devices were plugged in the other order, yet Device 2 is expected first, an order that
    // plain string comparison would not give, since "1" sorts before "2".
    assertEquals(asList("Device 2", "Device 10"), names(manager.getConnectedDevices()));
    assertEquals(asList("Device 10"), names(manager.getConnectedDevices(AMDevice.Type.IPHONE, null)));
    // With version 7.0, only the 8.1 device is expected; the 6.1.3 device is left out.
    assertEquals(asList("Device 10"), names(manager.getConnectedDevices(AMDevice.Type.ANY, "7.0")));
    assertEquals("armv7", manager.getDeviceArchitecture(iPad));
    // The pick is expected to come from the offered list and to be an architecture this armv7
    // device can run, armv6 included; when only arm64 is offered, the result is null.
    assertEquals("armv7", manager.selectSuitableArchitecture(iPad, asList("arm64", "armv7")));
    assertEquals("armv6", manager.selectSuitableArchitecture(iPad, asList("arm64", "armv6")));
    assertNull(manager.selectSuitableArchitecture(iPad, asList("arm64")));
    // plugged.remove(1) takes the iPad off the list as it is unplugged, so the @After method does
    // not unplug it a second time.
    JBDeviceManager.shared().unplug(plugged.remove(1));
    assertNull(manager.getDevice("id-Device 2"));
  }

  /**
   * The timeout ends the test if no dialog ever appears, since answer polls without limit.
   */
  @Test(timeout = 30000)
  public void asksForUnknownModelAndReportsOnlyWhenChecked() throws Exception {
    answer("Watch", "Watch1,1", "armv7s", true);
    assertEquals("armv7s", manager.getDeviceArchitecture(manager.getDevice("id-Watch")));
    // With the box checked, one report naming the model and the chosen architecture is expected;
    // with it unchecked, the count of submitted reports must not grow.
    assertTrue(ITNReporter.SUBMITTED.contains("Unknown device model: Watch1,1 architecture: armv7s"));
    final int reports = ITNReporter.SUBMITTED.size();
    answer("Box", "Box2,1", "arm64", false);
    assertEquals("arm64", manager.getDeviceArchitecture(manager.getDevice("id-Box")));
    assertEquals(reports, ITNReporter.SUBMITTED.size());
  }

  private void answer(final String name, final String productType, final String arch, final boolean report) throws Exception {
    final Thread plugging = new Thread(() -> plug(name, productType, "8.0"));
    // A daemon thread, so a plug call stuck behind an unanswered dialog cannot keep the JVM
    // running.
    plugging.setDaemon(true);
    plugging.start();
    JDialog dialog = null;
    // Polls every 50 ms until some showing JDialog exists; if several are showing, the last one in
    // the window list is taken.
    while (dialog == null) {
      Thread.sleep(50);
      for (Window window : Window.getWindows()) {
        if (window.isShowing() && window instanceof JDialog) dialog = (JDialog)window;
      }
    }
    // A window-closing request must not dismiss the dialog, because an architecture has to be
    // picked first.
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    assertTrue(dialog.isShowing());
    final JButton save = find(dialog, JButton.class);
    // Save stays disabled until an architecture is selected in the list.
    assertFalse(save.isEnabled());
    find(dialog, JList.class).setSelectedValue(arch, false);
    assertTrue(save.isEnabled());
    find(dialog, JCheckBox.class).setSelected(report);
    // invokeAndWait returns after the click has run on the event thread; join then waits for plug
    // to finish with the chosen answer.
    SwingUtilities.invokeAndWait(save::doClick);
    plugging.join();
  }

  /**
   * Depth-first search of the component tree that returns the first component of the type, or
   * null.
   */
  private static <T> T find(Container container, Class<T> type) {
    for (Component component : container.getComponents()) {
      final T found = type.isInstance(component) ? type.cast(component)
                      : component instanceof Container ? find((Container)component, type) : null;
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void findsDeviceSupportInLibraryThenXcode() throws Exception {
    final AMDevice device = plug("Pad", "iPad4,1", "8.1");
    final String home = System.getProperty("user.home");
    final File dir = Files.createTempDirectory("support").toFile();
    // Both lookups are pointed at one temporary folder, so the test controls which candidate
    // folders exist.
    System.setProperty("user.home", dir.getPath());
    System.setProperty("xcode.path", dir.getPath());
    try {
      // With neither folder present, the lookup throws.
      assertThrows(AMDeviceException.class, () -> AMDeviceManager.findDeviceSupportDirectory(device));
      final File inXcode = new File(dir, "Platforms/iPhoneOS.platform/DeviceSupport/8.1");
      assertTrue(inXcode.mkdirs());
      // The version folder is named after the device's OS version, 8.1. Once the folder under
      // Library exists, it is preferred over the one under the xcode.path folder.
      assertEquals(inXcode, AMDeviceManager.findDeviceSupportDirectory(device));
      final File inLibrary = new File(dir, "Library/Developer/Xcode/iOS DeviceSupport/8.1");
      assertTrue(inLibrary.mkdirs());
      assertEquals(inLibrary, AMDeviceManager.findDeviceSupportDirectory(device));
    }
    finally {
      // The properties are restored even when an assertion fails, so later tests see the original
      // values.
      System.setProperty("user.home", home);
      System.clearProperty("xcode.path");
    }
  }

  @Test
  public void startsDebugserverAndAlwaysDisconnects() throws Exception {
    final AMDevice device = plug("Pod", "iPod5,1", "8.1");
    // The JBDevice behind device, used to read and change its native state.
    final JBDevice nativeDevice = plugged.get(0);
    final List<Object> progress = new ArrayList<Object>();
    final AMDeviceProgressListenerImpl listener = new AMDeviceProgressListenerImpl(new ProgressIndicator() {
      public void setText(String text) {
        progress.add(text);
      }

      public void setFraction(double fraction) {
        progress.add(fraction);
      }
    });
    assertTrue(startDebugserver(listener, device).startsWith("connect://localhost:"));
    assertEquals(asList("Starting debugserver...", 1.0), progress);
    assertFalse(nativeDevice.sessionOpen);

    // A locked device makes the start fail with the native message, which also becomes the
    // manager's last native error; the session is closed here too.
    nativeDevice.locked = true;
    assertEquals("The device is locked", assertThrows(AMDeviceException.class, () -> startDebugserver(listener, device)).getMessage());
    assertFalse(nativeDevice.sessionOpen);
    assertEquals("The device is locked", manager.lastNativeError());
    // Once the device is unplugged, starting the debugserver on the old AMDevice must fail as
    // well.
    JBDeviceManager.shared().unplug(plugged.remove(0));
    assertThrows(AMDeviceException.class, () -> startDebugserver(listener, device));
  }
}
