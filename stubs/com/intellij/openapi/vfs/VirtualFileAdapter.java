// Stand-in for the host IDE's VirtualFileAdapter.
package com.intellij.openapi.vfs;

public abstract class VirtualFileAdapter {
  public void contentsChanged(VirtualFileEvent event) {
  }

  public void fileCreated(VirtualFileEvent event) {
  }
}
