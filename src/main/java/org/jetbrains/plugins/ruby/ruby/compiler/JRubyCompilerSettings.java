/*
 * Immutable JRuby compiler options; record equality compares all four fields.
 */
package org.jetbrains.plugins.ruby.ruby.compiler;

public record JRubyCompilerSettings(String heapSize, String additionalOptions, String targetPath, boolean clearTargetDirectory) {
}
