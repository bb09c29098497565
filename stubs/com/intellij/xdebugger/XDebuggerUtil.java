// Stand-in for the host IDE's XDebuggerUtil: the stand-in PSI goes no deeper than a file, so the
// context element at a position is its file.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;

public class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtil();

  public static XDebuggerUtil getInstance() {
    return INSTANCE;
  }

  public XSourcePosition createPositionByOffset(VirtualFile file, int offset) {
    return new XSourcePosition(file, offset);
  }

  public PsiElement findContextElement(VirtualFile file, int offset, Project project, boolean checkXml) {
    return PsiManager.getInstance(project).findFile(file);
  }
}
