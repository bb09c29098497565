package org.jetbrains.plugins.ruby.tasks.capistrano.task;

/**
 * A task that `cap` lists, with its description.
 */
public interface CapistranoTask {
  String getName();

  String getDescription();
}
