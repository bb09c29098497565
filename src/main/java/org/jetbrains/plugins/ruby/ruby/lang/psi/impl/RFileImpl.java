/*
 * Ruby file element backed by a view provider, through which its project, name and virtual file
 * are read. As the top of its tree it has no parent and is its own containing file. Upward walks
 * such as getCoveringRPsiElement therefore stop here, and since it is an RPsiElement, they return
 * the file itself.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class RFileImpl implements PsiFile, RPsiElement {
  @NotNull
  private final FileViewProvider viewProvider;

  public RFileImpl(@NotNull FileViewProvider viewProvider) {
    this.viewProvider = viewProvider;
  }

  public Project getProject() {
    return viewProvider.getManager().getProject();
  }

  public PsiFile getContainingFile() {
    return this;
  }

  public PsiElement getParent() {
    return null;
  }

  public VirtualFile getVirtualFile() {
    return viewProvider.getVirtualFile();
  }

  public String getName() {
    return viewProvider.getVirtualFile().getName();
  }
}
