/*
 * Access whose implementations must return a non-null scope element.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.ruby19;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public interface BlockCallLocalVariableAccess {
  @NotNull
  RPsiElement getScope();
}
