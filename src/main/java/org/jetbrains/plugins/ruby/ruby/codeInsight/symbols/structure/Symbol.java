package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

/**
 * A class by its full name, and the file that defines it.
 */
public class Symbol {
  private final String fullName;
  private final VirtualFile file;

  public Symbol(@NotNull String fullName, @NotNull VirtualFile file) {
    this.fullName = fullName;
    this.file = file;
  }

  public String getFullName() {
    return fullName;
  }

  public VirtualFile getFile() {
    return file;
  }
}
