/*
 * The JRuby SDK type: the same behavior as the Ruby SDK type, under its own type name, with jruby
 * as the interpreter in home/bin.
 */
package org.jetbrains.plugins.ruby.ruby.sdk.jruby;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class JRubySdkType extends RubySdkType {
  @NonNls
  public static final String JRUBY_SDK = "JRUBY_SDK";

  public JRubySdkType() {
    super(JRUBY_SDK);
  }

  @NotNull
  @Override
  public String getInterpreterName() {
    return "jruby";
  }
}
