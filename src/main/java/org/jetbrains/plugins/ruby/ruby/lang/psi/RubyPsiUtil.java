/*
 * Singleton that climbs parents from an element to the nearest Ruby element, the element itself
 * included. A null input, or a chain that ends without one, gives null.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public class RubyPsiUtil {
  private static final RubyPsiUtil INSTANCE = new RubyPsiUtil();

  public static RubyPsiUtil getInstance() {
    return INSTANCE;
  }

  @Nullable
  public RPsiElement getCoveringRPsiElement(@Nullable PsiElement element) {
    PsiElement current = element;
    while (current != null && !(current instanceof RPsiElement)) {
      current = current.getParent();
    }
    return (RPsiElement)current;
  }
}
