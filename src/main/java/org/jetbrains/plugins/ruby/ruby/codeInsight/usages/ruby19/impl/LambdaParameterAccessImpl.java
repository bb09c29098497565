/*
 * Models a parameter access inside a lambda; it adds no state or behaviour of its own and passes
 * the element, argument and scope straight to AbstractParameter.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.ruby19.impl;

import org.jetbrains.plugins.ruby.ruby.codeInsight.usages.impl.AbstractParameter;
import org.jetbrains.plugins.ruby.ruby.codeInsight.usages.ruby19.LambdaParameterAccess;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;

public class LambdaParameterAccessImpl extends AbstractParameter implements LambdaParameterAccess {

  public LambdaParameterAccessImpl(RPsiElement element, RArgument argument, RPsiElement scope) {
    super(element, argument, scope);
  }

}
