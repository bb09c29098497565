// Stand-in for the host IDE's LocalFileSystem.
package com.intellij.openapi.vfs;

import java.io.File;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  public VirtualFile findFileByPath(String path) {
    return path == null ? null : findFileByIoFile(new File(path));
  }

  public VirtualFile findFileByIoFile(File file) {
    return file.exists() ? new VirtualFile(file.getAbsoluteFile()) : null;
  }
}
