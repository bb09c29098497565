// Stand-in for the host IDE's ModuleUtilCore: the module whose content root holds a file.
package com.intellij.openapi.module;

import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile file = element.getContainingFile();
    if (file == null || file.getVirtualFile() == null) return null;
    String path = file.getVirtualFile().getPath();
    Module found = null;
    int foundLength = -1;
    // Files under excluded folders still get a module here, unlike in the host.
    for (Module module : ModuleManager.getInstance(element.getProject()).getModules()) {
      for (VirtualFile root : ModuleRootManager.getInstance(module).getContentRoots()) {
        String rootPath = root.getPath();
        boolean inside = path.equals(rootPath) || path.startsWith(rootPath + "/");
        if (inside && rootPath.length() > foundLength) {
          found = module;
          foundLength = rootPath.length();
        }
      }
    }
    return found;
  }
}
