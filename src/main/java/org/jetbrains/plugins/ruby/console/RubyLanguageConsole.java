/*
 * Language console holding one replaceable context element, null until set. The field is volatile,
 * so a context set on one thread is seen by readers on others without locking.
 */
package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.console.LanguageConsoleImpl;
import com.intellij.openapi.project.Project;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * The console of a Ruby process; its context is the Ruby element that typed code is read in.
 */
public class RubyLanguageConsole extends LanguageConsoleImpl {
  private volatile RPsiElement context;

  public RubyLanguageConsole(Project project, String title) {
    super(project, title);
  }

  public RPsiElement getContext() {
    return context;
  }

  public void setContext(RPsiElement context) {
    this.context = context;
  }
}
