/*
 * Extension point through which plugins decide whether a file may be run as a Ruby script; each
 * implementation answers for one file and module pair.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

public interface RunnableScriptFilter {
  ExtensionPointName<RunnableScriptFilter> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.ruby.runnableScriptFilter");

  boolean isRunnableScript(@NotNull PsiFile file, @NotNull Module module);
}
