// Stand-in for the host IDE's PlatformUtils: the product is named by the "idea.platform.prefix" property.
package com.intellij.util;

public class PlatformUtils {
  public static boolean isRubyMine() {
    return "Ruby".equals(System.getProperty("idea.platform.prefix"));
  }
}
