/*
 * Base for parameter accesses; it passes the element up to AccessImpl.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.impl;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;

public abstract class AbstractParameter extends AccessImpl {
  public AbstractParameter(RPsiElement element, RArgument argument, RPsiElement scope) {
    super(element);
  }
}
