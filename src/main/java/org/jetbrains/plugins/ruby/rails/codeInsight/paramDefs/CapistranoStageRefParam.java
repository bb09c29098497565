/*
 * Parameter definition rendered as the bare token capistrano_stage_ref in definition texts.
 */
package org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs;

import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.ParamDefExpressionConvertable;

public class CapistranoStageRefParam implements ParamDefExpressionConvertable {
  public String getText() {
    return "capistrano_stage_ref";
  }
}
