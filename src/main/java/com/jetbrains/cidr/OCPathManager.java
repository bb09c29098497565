/*
 * Builds file locations from system properties: the Library folder under user.home, and named
 * files inside the bin folder.
 */
package com.jetbrains.cidr;

import java.io.File;

public class OCPathManager {
  /**
   * For example, a home of /Users/x gives /Users/x/Library.
   */
  public static File getUserLibraryDir() {
    return new File(System.getProperty("user.home"), "Library");
  }

  /** A file in the product's bin folder: the property cidr.bin.path, else target/bin where the build puts it. */
  public static File getBinFile(String name) {
    return new File(System.getProperty("cidr.bin.path", "target/bin"), name);
  }
}
