// Stand-in for the host IDE's PsiTreeUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

public class PsiTreeUtil {
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    while (element != null && !aClass.isInstance(element)) element = element.getParent();
    return aClass.cast(element);
  }
}
