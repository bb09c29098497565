/*
 * An immutable task value whose getters expose the record components under the names
 * CapistranoTask requires.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano.task;

import org.jetbrains.annotations.NotNull;

public record CapistranoTaskImpl(@NotNull String name, @NotNull String description) implements CapistranoTask {
  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }
}
