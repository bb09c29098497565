/*
 * Parameter definition rendered as the bare token group_ref in definition texts.
 */
package org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs;

import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.ParamDefExpressionConvertable;

public class GroupRefParam implements ParamDefExpressionConvertable {
  public String getText() {
    return "group_ref";
  }
}
