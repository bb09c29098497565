// Stand-in for the host IDE's ApplicationNamesInfo: the stand-in host's name.
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  public static ApplicationNamesInfo getInstance() {
    return new ApplicationNamesInfo();
  }

  public String getProductName() {
    return "IDE";
  }
}
