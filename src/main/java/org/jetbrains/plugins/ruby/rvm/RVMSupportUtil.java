/*
 * Reads an SDK's gemset name from its first gem root path.
 */
package org.jetbrains.plugins.ruby.rvm;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.gem.GemManager;

public class RVMSupportUtil {
  /**
   * The gemset of the SDK: RVM keeps a gemset's gems in a folder named "ruby@gemset", the SDK's
   * GEM_HOME; "[default]" when the SDK's GEM_HOME is no gemset.
   */
  @NotNull
  public static String getGemsetPresentableName(@NotNull Sdk sdk) {
    final List<String> gemRoots = GemManager.getInstance().getGemRootUrlsForSDK(sdk);
    final int at = gemRoots.isEmpty() ? -1 : gemRoots.get(0).lastIndexOf('@');
    // Everything after the last @ is the name, e.g. a root ending in ruby-2.1@rails yields rails;
    // no roots, or no @, yields the default label.
    return at == -1 ? "[default]" : gemRoots.get(0).substring(at + 1);
  }
}
