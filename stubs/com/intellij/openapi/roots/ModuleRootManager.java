// Stand-in for the host IDE's ModuleRootManager: a module's SDK, and its content root, the
// folder of its module file.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class ModuleRootManager {
  private static final Key<ModuleRootManager> KEY = Key.create("ModuleRootManager");
  private final Module module;
  private Sdk sdk;

  private ModuleRootManager(Module module) {
    this.module = module;
  }

  public static synchronized ModuleRootManager getInstance(Module module) {
    ModuleRootManager manager = module.getUserData(KEY);
    if (manager == null) {
      manager = new ModuleRootManager(module);
      module.putUserData(KEY, manager);
    }
    return manager;
  }

  public Sdk getSdk() {
    return sdk;
  }

  public void setSdk(Sdk sdk) {
    this.sdk = sdk;
  }

  public VirtualFile[] getContentRoots() {
    VirtualFile root = LocalFileSystem.getInstance().findFileByPath(new File(module.getModuleFilePath()).getParent());
    return root == null ? new VirtualFile[0] : new VirtualFile[]{root};
  }
}
