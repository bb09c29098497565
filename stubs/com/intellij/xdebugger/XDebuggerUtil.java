// Stand-in for the host IDE's XDebuggerUtil: the context element is the file's PSI, as no deeper PSI is made.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;

public class XDebuggerUtil {
  public static XDebuggerUtil getInstance() {
    // A fresh instance each call, where the IDE returns one shared service.
    return new XDebuggerUtil();
  }

  public XSourcePosition createPositionByOffset(VirtualFile file, int offset) {
    return new XSourcePosition(file, offset);
  }

  public PsiElement findContextElement(VirtualFile file, int offset, Project project, boolean checkXml) {
    return PsiManager.getInstance(project).findFile(file);
  }
}
