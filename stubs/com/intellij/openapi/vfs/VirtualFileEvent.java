// Stand-in for the host IDE's VirtualFileEvent.
package com.intellij.openapi.vfs;

public class VirtualFileEvent {
  private final VirtualFile file;

  public VirtualFileEvent(VirtualFile file) {
    this.file = file;
  }

  public VirtualFile getFile() {
    return file;
  }
}
