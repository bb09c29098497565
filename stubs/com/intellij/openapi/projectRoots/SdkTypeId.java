// Stand-in for the host IDE's SdkTypeId.
package com.intellij.openapi.projectRoots;

public interface SdkTypeId {
  String getName();
}
