package org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs;

import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.ParamDefExpressionConvertable;

// A value that names a group of gems.
public class GroupRefParam implements ParamDefExpressionConvertable {
  public String getText() {
    return "group_ref";
  }
}
