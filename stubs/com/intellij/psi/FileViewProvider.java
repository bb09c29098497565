// Stand-in for the host IDE's FileViewProvider: the file a PSI file is made for.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class FileViewProvider {
  private final PsiManager manager;
  private final VirtualFile virtualFile;

  public FileViewProvider(PsiManager manager, VirtualFile virtualFile) {
    this.manager = manager;
    this.virtualFile = virtualFile;
  }

  public PsiManager getManager() {
    return manager;
  }

  public VirtualFile getVirtualFile() {
    return virtualFile;
  }
}
