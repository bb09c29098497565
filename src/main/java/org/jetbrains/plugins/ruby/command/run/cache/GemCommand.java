package org.jetbrains.plugins.ruby.command.run.cache;

import org.jetbrains.annotations.NotNull;

/**
 * A command that a gem installs, known by its name.
 */
public class GemCommand {
  private final String name;

  public GemCommand(@NotNull String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GemCommand && ((GemCommand)o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
