package org.jetbrains.plugins.ruby.tasks.capistrano.task;

import org.jetbrains.annotations.NotNull;

public class CapistranoTaskImpl implements CapistranoTask {
  private final String name;
  private final String description;

  public CapistranoTaskImpl(@NotNull String name, @NotNull String description) {
    this.name = name;
    this.description = description;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }
}
