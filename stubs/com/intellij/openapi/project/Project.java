// Stand-in for the host IDE's Project: a folder opened by ProjectManager.
package com.intellij.openapi.project;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class Project extends UserDataHolderBase {
  private final String name;
  private final String basePath;
  private boolean disposed;

  public Project(String name, String basePath) {
    this.name = name;
    this.basePath = basePath;
  }

  public String getName() {
    return name;
  }

  public String getBasePath() {
    return basePath;
  }

  public VirtualFile getBaseDir() {
    return LocalFileSystem.getInstance().findFileByPath(basePath);
  }

  public String getPresentableUrl() {
    return basePath;
  }

  public boolean isDisposed() {
    return disposed;
  }

  public void dispose() {
    disposed = true;
  }
}
