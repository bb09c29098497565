/*
 * Value naming one gem command; record equality by name lets sets drop duplicates.
 */
package org.jetbrains.plugins.ruby.command.run.cache;

import org.jetbrains.annotations.NotNull;

public record GemCommand(@NotNull String name) {
}
