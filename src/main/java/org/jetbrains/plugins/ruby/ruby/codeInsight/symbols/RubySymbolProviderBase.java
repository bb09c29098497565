/*
 * Abstract hook that gives, for a code element, the Symbol taken as its scope, or null.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

public abstract class RubySymbolProviderBase {
  @Nullable
  public abstract Symbol getSymbolScope(@NotNull PsiElement element);
}
