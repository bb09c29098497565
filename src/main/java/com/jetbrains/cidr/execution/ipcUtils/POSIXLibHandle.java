package com.jetbrains.cidr.execution.ipcUtils;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;

import java.io.File;

public class POSIXLibHandle {
  private interface LibC extends Library {
    LibC INSTANCE = Native.load(Platform.C_LIBRARY_NAME, LibC.class);
    int RTLD_NOW = 2;

    Pointer dlopen(String path, int mode);

    String dlerror();
  }

  private final File file;

  public POSIXLibHandle(File file) {
    this.file = file;
  }

  public boolean load() {
    return LibC.INSTANCE.dlopen(file.getAbsolutePath(), LibC.RTLD_NOW) != null;
  }

  public static String dlerror() {
    return LibC.INSTANCE.dlerror();
  }
}
