// Stand-in for the host IDE's ProjectJdkImpl: an SDK of a type at a home folder.
package com.intellij.openapi.projectRoots.impl;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkTypeId;

public class ProjectJdkImpl implements Sdk {
  private final String name;
  private final SdkTypeId type;
  private final String homePath;

  public ProjectJdkImpl(String name, SdkTypeId type, String homePath) {
    this.name = name;
    this.type = type;
    this.homePath = homePath;
  }

  public String getName() {
    return name;
  }

  public SdkTypeId getSdkType() {
    return type;
  }

  public String getHomePath() {
    return homePath;
  }
}
