package org.jetbrains.plugins.ruby.ruby.compiler;

public class JRubyCompilerSettings {
  private final String heapSize;
  private final String additionalOptions;
  private final String targetPath;
  private final boolean clearTargetDirectory;

  public JRubyCompilerSettings(String heapSize, String additionalOptions, String targetPath, boolean clearTargetDirectory) {
    this.heapSize = heapSize;
    this.additionalOptions = additionalOptions;
    this.targetPath = targetPath;
    this.clearTargetDirectory = clearTargetDirectory;
  }

  public String getHeapSize() {
    return heapSize;
  }

  public String getAdditionalOptions() {
    return additionalOptions;
  }

  public String getTargetPath() {
    return targetPath;
  }

  public boolean clearTargetDirectory() {
    return clearTargetDirectory;
  }
}
