/*
 * Marker interface with no methods, for lambda parameter accesses.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages.ruby19;

public interface LambdaParameterAccess {
}
