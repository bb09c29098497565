// Stand-in for the host IDE's VirtualFile: a file of the local disk.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
    if (children == null) return new VirtualFile[0];
    Arrays.sort(children);
    VirtualFile[] result = new VirtualFile[children.length];
    for (int i = 0; i < children.length; i++) result[i] = new VirtualFile(children[i]);
    return result;
  }

  public VirtualFile findChild(String name) {
    File child = new File(file, name);
    return child.exists() ? new VirtualFile(child) : null;
  }

  public boolean isValid() {
    return file.exists();
  }

  public boolean isDirectory() {
    return file.isDirectory();
  }

  public byte[] contentsToByteArray() throws IOException {
    return Files.readAllBytes(file.toPath());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).file.equals(file);
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }
}
