/*
 * Symbol kinds; SymbolUtil matches CLASS only against class lines.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols;

/**
 * The kind of a symbol; its lower-case name is the Ruby keyword that defines it.
 */
public enum Type {
  CLASS
}
