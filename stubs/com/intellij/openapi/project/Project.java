// Stand-in for the host IDE's Project: a folder opened by ProjectManager; the stand-in host never closes it.
package com.intellij.openapi.project;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class Project extends UserDataHolderBase {
  private final String basePath;

  public Project(String basePath) {
    this.basePath = basePath;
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
    return false;
  }
}
