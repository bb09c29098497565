/*
 * Helpers for run configurations: joining arguments into one command-line string, and creating
 * named run settings through the project's RunManager.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public class RunConfigurationUtil {
  /**
   * Joins arguments into one command line string; an argument with white space or a double quote
   * is quoted, and its double quotes are written as \".
   */
  @NotNull
  public static String collectArguments(@NotNull String... args) {
    final StringBuilder result = new StringBuilder();
    for (String arg : args) {
      if (result.length() > 0) result.append(' ');
      // Example: the arguments a, b c and say "hi" join to a "b c" "say \"hi\""; arguments without
      // spaces or quotes are copied as they are.
      result.append(arg.matches(".*[\\s\"].*") ? "\"" + arg.replace("\"", "\\\"") + "\"" : arg);
    }
    return result.toString();
  }

  /**
   * Gives the same result as collectArguments, for callers holding an array.
   */
  @NotNull
  public static String argsToString(@NotNull String[] args) {
    return collectArguments(args);
  }

  @NotNull
  public static RunnerAndConfigurationSettings createSettings(@NotNull Project project, @NotNull ConfigurationFactory factory, @NotNull String name) {
    return RunManager.getInstance(project).createRunConfiguration(name, factory);
  }
}
