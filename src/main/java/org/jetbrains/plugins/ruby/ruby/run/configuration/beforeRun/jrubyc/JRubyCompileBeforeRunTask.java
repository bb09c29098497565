package org.jetbrains.plugins.ruby.ruby.run.configuration.beforeRun.jrubyc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.compiler.JRubyCompilerSettings;

/**
 * The jrubyc compile step before a run, with its compiler settings.
 */
public class JRubyCompileBeforeRunTask {
  @NotNull
  private JRubyCompilerSettings settings = new JRubyCompilerSettings("", "", "", false);

  public void setSettings(@NotNull JRubyCompilerSettings settings) {
    this.settings = settings;
  }

  public String getTargetPath() {
    return settings.getTargetPath();
  }

  public String getAdditionalOptions() {
    return settings.getAdditionalOptions();
  }

  public String getHeapSize() {
    return settings.getHeapSize();
  }

  public boolean clearTargetDirectory() {
    return settings.clearTargetDirectory();
  }
}
