/*
 * Turns one Capistrano task into an IDE action that runs it. When performed, it looks up the cap
 * executable of the module's Ruby SDK. It builds run settings from the Ruby script factory, with
 * cap as the script and the task name as its only argument, and points the working directory at
 * the project base folder. It then runs the settings with the default run executor. An execution
 * failure is logged as an error rather than shown in a dialog.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano.actions;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ProgramRunnerUtil;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationType;
import org.jetbrains.plugins.ruby.ruby.run.configuration.rubyScript.RubyRunConfiguration;
import org.jetbrains.plugins.ruby.tasks.capistrano.CapistranoUtil;
import org.jetbrains.plugins.ruby.tasks.capistrano.task.CapistranoTask;

public class CapistranoAction extends AnAction {
  private static final Logger LOG = Logger.getInstance(CapistranoAction.class);
  @NotNull
  private final CapistranoTask task;

  public CapistranoAction(@NotNull CapistranoTask task) {
    // The task's name and description become the action's text and description, with no icon.
    super(task.getName(), task.getDescription(), null);
    this.task = task;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    final Module module = e.getData(LangDataKeys.MODULE);
    final String cap = CapistranoUtil.getCapistranoExecutable(RModuleUtil.getInstance().findRubySdkForModule(module), module);
    // The configuration is named "cap " plus the task, e.g. "cap deploy", and gets an empty extra
    // environment.
    final RunnerAndConfigurationSettings settings = RubyRunConfigurationType.getInstance().getRubyScriptFactory()
      .createConfigurationSettings(module, "cap " + task.getName(), cap, new String[]{task.getName()}, Collections.<String, String>emptyMap());
    ((RubyRunConfiguration)settings.getConfiguration()).setWorkingDirectory(module.getProject().getBasePath());
    try {
      ProgramRunnerUtil.executeConfiguration(module.getProject(), settings, DefaultRunExecutor.getRunExecutorInstance());
    }
    catch (ExecutionException ex) {
      LOG.error(ex);
    }
  }
}
