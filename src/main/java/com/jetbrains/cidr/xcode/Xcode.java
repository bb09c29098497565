package com.jetbrains.cidr.xcode;

import java.io.File;

/**
 * The Xcode in use: its Developer folder, which the property xcode.path names.
 */
public class Xcode {
  public static String getBasePath() {
    return System.getProperty("xcode.path", "/Applications/Xcode.app/Contents/Developer");
  }

  public static File getBaseFile() {
    return new File(getBasePath());
  }
}
