// Stand-in for the host IDE's VirtualFile: a file of the local disk.
package com.intellij.openapi.vfs;

import java.io.File;
import java.util.Arrays;

public class VirtualFile {
  private final File file;

  VirtualFile(File file) {
    this.file = file;
  }

  public String getPath() {
    return file.getPath().replace(File.separatorChar, '/');
  }

  public String getPresentableUrl() {
    return file.getPath();
  }

  public String getName() {
    return file.getName();
  }

  public String getNameWithoutExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? getName() : getName().substring(0, dot);
  }

  public String getExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? null : getName().substring(dot + 1);
  }

  public VirtualFile getParent() {
    File parent = file.getParentFile();
    return parent == null ? null : new VirtualFile(parent);
  }

  public VirtualFile[] getChildren() {
    File[] children = file.listFiles();
    return children == null ? new VirtualFile[0] : Arrays.stream(children).sorted().map(VirtualFile::new).toArray(VirtualFile[]::new);
  }

  public VirtualFile findChild(String name) {
    File child = new File(file, name);
    return child.exists() ? new VirtualFile(child) : null;
  }

  public boolean isValid() {
    return file.exists();
  }
}
