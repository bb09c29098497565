// Stand-in for the host IDE's SdkType: the host asks each registered type for a home to set up.
package com.intellij.openapi.projectRoots;

public abstract class SdkType implements SdkTypeId {
  private final String name;

  public SdkType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public abstract String suggestHomePath();
}
