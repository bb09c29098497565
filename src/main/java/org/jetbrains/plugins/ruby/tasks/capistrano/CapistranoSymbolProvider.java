/*
 * Resolves the symbol scope for elements in Capfiles and deploy files to the
 * Capistrano::Configuration class, and to null everywhere else.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.RubySymbolProviderBase;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.SymbolUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;

public class CapistranoSymbolProvider extends RubySymbolProviderBase {
    @Override
    public Symbol getSymbolScope(@NotNull PsiElement element) {
        RPsiElement context = RubyPsiUtil.getInstance().getCoveringRPsiElement(element);
        if (context == null) {
            return null;
        }
        final VirtualFile vf = context.getContainingFile().getVirtualFile();
        if (!CapistranoUtil.isCapfile(vf) && !CapistranoUtil.isDeployFile(vf)) {
            return null;
        }
        return SymbolUtil.findSymbol(element.getProject(), Type.CLASS, "Capistrano::Configuration", null);
    }
}
