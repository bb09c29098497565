/*
 * Records an access to a local variable made from a block call, pairing the accessed element (held
 * by AccessImpl) with the PSI element that is its scope.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.ruby19.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.usages.impl.AccessImpl;
import org.jetbrains.plugins.ruby.ruby.codeInsight.usages.ruby19.BlockCallLocalVariableAccess;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class BlockCallLocalVariableAccessImpl extends AccessImpl implements BlockCallLocalVariableAccess {
  private final RPsiElement scope;

  public BlockCallLocalVariableAccessImpl(RPsiElement element, RPsiElement scope) {
    super(element);
    this.scope = scope;
  }


  @Override
  @NotNull
  public RPsiElement getScope() {
    return scope;
  }
}
