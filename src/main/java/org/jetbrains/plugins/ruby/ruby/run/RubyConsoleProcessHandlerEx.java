/*
 * An empty interface in the Ruby run package; it declares no methods.
 */
package org.jetbrains.plugins.ruby.ruby.run;

public interface RubyConsoleProcessHandlerEx {
}
