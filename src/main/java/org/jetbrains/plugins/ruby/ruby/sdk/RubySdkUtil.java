package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RubySdkUtil {
  /**
   * Gems put their executables into the interpreter's own bin folder.
   */
  @Nullable
  public static String getGemsBinFolderPath(@NotNull Sdk sdk) {
    return RubySdkType.getBinPath(sdk);
  }
}
