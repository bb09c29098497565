/*
 * Parser definition for Ruby whose file element is a new RFileImpl built on the given view
 * provider on each call.
 */
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.lang.ParserDefinition;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;

import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RFileImpl;

public class RubyParserDefinition implements ParserDefinition {
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new RFileImpl(viewProvider);
  }
}
