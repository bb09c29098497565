package org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs;

import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.ParamDefExpressionConvertable;

// A value that names a Capistrano stage.
public class CapistranoStageRefParam implements ParamDefExpressionConvertable {
  public String getText() {
    return "capistrano_stage_ref";
  }
}
