// Stand-in for the host IDE's ParserDefinition: makes the PSI file of a language.
package com.intellij.lang;

import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;

/**
 * Only createFile is declared here; the IDE's interface also asks for a lexer, a parser and token
 * sets.
 */
public interface ParserDefinition {
  PsiFile createFile(FileViewProvider viewProvider);
}
