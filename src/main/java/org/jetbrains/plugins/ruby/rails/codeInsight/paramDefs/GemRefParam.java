/*
 * Parameter definition rendered as the bare token gem_ref in definition texts.
 */
package org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs;

import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.ParamDefExpressionConvertable;

public class GemRefParam implements ParamDefExpressionConvertable {
  public String getText() {
    return "gem_ref";
  }
}
