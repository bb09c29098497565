// Stand-in for the host IDE's XSourcePosition.
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;

/**
 * A class with no getLine; the IDE's is an interface.
 */
public class XSourcePosition {
  private final VirtualFile file;
  private final int offset;

  XSourcePosition(VirtualFile file, int offset) {
    this.file = file;
    this.offset = offset;
  }

  public VirtualFile getFile() {
    return file;
  }

  public int getOffset() {
    return offset;
  }
}
