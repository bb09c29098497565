/*
 * Gives the Xcode developer folder: the xcode.path property, or else the standard /Applications
 * install location.
 */
package com.jetbrains.cidr.xcode;

import java.io.File;

public class Xcode {
  public static String getBasePath() {
    return System.getProperty("xcode.path", "/Applications/Xcode.app/Contents/Developer");
  }

  public static File getBaseFile() {
    return new File(getBasePath());
  }
}
