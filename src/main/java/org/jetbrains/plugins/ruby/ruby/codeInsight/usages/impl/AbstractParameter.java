package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.impl;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;

public abstract class AbstractParameter extends AccessImpl {
  protected final RArgument argument;
  protected final RPsiElement scope;

  public AbstractParameter(RPsiElement element, RArgument argument, RPsiElement scope) {
    super(element);
    this.argument = argument;
    this.scope = scope;
  }
}
