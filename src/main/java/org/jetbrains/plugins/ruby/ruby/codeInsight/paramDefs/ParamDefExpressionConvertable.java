package org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs;

/**
 * A part of a definition of arguments.
 */
public interface ParamDefExpressionConvertable {
  String getText();
}
