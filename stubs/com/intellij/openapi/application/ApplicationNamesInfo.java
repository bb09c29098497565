// Stand-in for the host IDE's ApplicationNamesInfo: the stand-in host's name.
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  private static final ApplicationNamesInfo instance = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return instance;
  }

  public String getProductName() {
    return "IDE";
  }
}
