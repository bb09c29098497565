/*
 * Holds the JRuby compiler settings for a before-run compile step and exposes their parts one by
 * one. Until setSettings is called, it holds settings built from three empty strings and false.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration.beforeRun.jrubyc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.compiler.JRubyCompilerSettings;

public class JRubyCompileBeforeRunTask {
  @NotNull
  private JRubyCompilerSettings settings = new JRubyCompilerSettings("", "", "", false);

  public void setSettings(@NotNull JRubyCompilerSettings settings) {
    this.settings = settings;
  }

  public String getTargetPath() {
    return settings.targetPath();
  }

  public String getAdditionalOptions() {
    return settings.additionalOptions();
  }

  public String getHeapSize() {
    return settings.heapSize();
  }

  public boolean clearTargetDirectory() {
    return settings.clearTargetDirectory();
  }
}
