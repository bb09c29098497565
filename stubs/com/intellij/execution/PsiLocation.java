// Stand-in for the host IDE's PsiLocation: the location of a PSI element.
package com.intellij.execution;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class PsiLocation<E extends PsiElement> extends Location<E> {
  private final E element;

  public PsiLocation(E element) {
    this.element = element;
  }

  public E getPsiElement() {
    return element;
  }

  public Project getProject() {
    return element.getProject();
  }
}
