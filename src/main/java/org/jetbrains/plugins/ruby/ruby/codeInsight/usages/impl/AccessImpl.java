/*
 * Base access that holds its element, fixed at construction and visible to subclasses.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.impl;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class AccessImpl {
  protected final RPsiElement element;

  public AccessImpl(RPsiElement element) {
    this.element = element;
  }
}
