/*
 * A named Capistrano task with a description; CapistranoAction shows both as the action's text.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano.task;

public interface CapistranoTask {
  String getName();

  String getDescription();
}
