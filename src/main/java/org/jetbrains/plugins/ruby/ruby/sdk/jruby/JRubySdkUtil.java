/*
 * Tells JRuby SDKs apart: true only for a non-null SDK whose type is JRubySdkType or a subclass.
 */
package org.jetbrains.plugins.ruby.ruby.sdk.jruby;

import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.Nullable;

public class JRubySdkUtil {
  public static boolean isJRubySDK(@Nullable Sdk sdk) {
    return sdk != null && sdk.getSdkType() instanceof JRubySdkType;
  }
}
