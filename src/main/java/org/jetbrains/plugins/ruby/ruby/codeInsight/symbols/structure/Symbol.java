/*
 * A symbol's fully qualified name and the file that defines it.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

public record Symbol(@NotNull String fullName, @NotNull VirtualFile file) {
  public VirtualFile getFile() {
    return file;
  }
}
