// Stand-in for the host IDE's Sdk.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  SdkTypeId getSdkType();

  String getHomePath();
}
