package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionModes;
import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.run.RubyScriptRunner;

public class RubySdkUtil {
  /**
   * Gems put their executables into the folder that the interpreter's RubyGems names (Gem.bindir);
   * the interpreter's own bin folder stands in where the interpreter can't be run.
   */
  @Nullable
  public static String getGemsBinFolderPath(@NotNull Sdk sdk) {
    try {
      return RubyScriptRunner.runRubyScript(sdk, null, "-e", null, new ExecutionModes.SameThreadMode(), null, null, "print Gem.bindir").getStdout();
    }
    catch (ExecutionException e) {
      return RubySdkType.getBinPath(sdk);
    }
  }
}
