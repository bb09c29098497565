/*
 * Finds where an SDK's gem executables live by running its interpreter once and reading what it
 * prints.
 */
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
   * the interpreter's own bin folder stands in where the interpreter can't be run or names none.
   */
  @Nullable
  public static String getGemsBinFolderPath(@NotNull Sdk sdk) {
    try {
      // Passing -e as the script path makes the command ruby -e "print Gem.bindir", so Ruby
      // evaluates the argument as code; print adds no newline, so stdout is exactly the path.
      final String bindir = RubyScriptRunner.runRubyScript(sdk, null, "-e", null, new ExecutionModes.SameThreadMode(), null, null, "print Gem.bindir").getStdout();
      // Empty stdout, such as when the interpreter writes only to stderr, counts as no answer.
      if (!bindir.isEmpty()) return bindir;
    }
    catch (ExecutionException ignored) {
    }
    return RubySdkType.getBinPath(sdk);
  }
}
