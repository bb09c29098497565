/*
 * Loads a native library through JNA with immediate symbol binding. On failure, load returns false
 * and records the reason.
 */
package com.jetbrains.cidr.execution.ipcUtils;

import com.sun.jna.Library;
import com.sun.jna.NativeLibrary;

import java.io.File;
import java.util.Collections;

public class POSIXLibHandle {
  private static final int RTLD_NOW = 2;
  /**
   * Static, so it holds the last failure of any handle; a successful load leaves it unchanged, and
   * dlerror returns it.
   */
  private static String error;
  private final File file;

  public POSIXLibHandle(File file) {
    this.file = file;
  }

  /** Opens the library as dlopen does; JNA reads dlerror at once (its first try), so the reason is kept. */
  public boolean load() {
    try {
      NativeLibrary.getInstance(file.getAbsolutePath(), Collections.singletonMap(Library.OPTION_OPEN_FLAGS, RTLD_NOW));
      return true;
    }
    catch (UnsatisfiedLinkError e) {
      error = e.getSuppressed()[0].getMessage();
      return false;
    }
  }

  public static String dlerror() {
    return error;
  }
}
