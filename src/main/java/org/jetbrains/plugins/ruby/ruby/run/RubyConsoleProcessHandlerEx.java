package org.jetbrains.plugins.ruby.ruby.run;

/**
 * A console's process handler, which hands the process's text to its debug session too.
 */
public interface RubyConsoleProcessHandlerEx {
}
