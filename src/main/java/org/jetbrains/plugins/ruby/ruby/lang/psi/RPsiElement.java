package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * A PSI element of Ruby code.
 */
public interface RPsiElement extends PsiElement {
}
