/*
 * Creates JRuby compile tasks for run configurations and lets the user edit one in a modal dialog.
 * configureTask shows the settings panel for the task and stores what the panel yields only when
 * the dialog is confirmed; a cancel leaves the task unchanged and returns false.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration.beforeRun.jrubyc;

import com.intellij.execution.BeforeRunTaskProvider;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

import org.jetbrains.plugins.ruby.ruby.compiler.JRubyCompilerSettingsPanel;

public class JRubyCompileBeforeRunTaskProvider extends BeforeRunTaskProvider<JRubyCompileBeforeRunTask> {
  @Override
  public JRubyCompileBeforeRunTask createTask(RunConfiguration configuration) {
    return new JRubyCompileBeforeRunTask();
  }

  @Override
  public boolean configureTask(RunConfiguration configuration, JRubyCompileBeforeRunTask task) {
    final JRubyCompilerSettingsPanel panel = new JRubyCompilerSettingsPanel(configuration.getProject(), task);
    final DialogWrapper dialog = new DialogWrapper(configuration.getProject()) {
      {
        // DialogWrapper builds its content in init, which calls createCenterPanel, so init has to
        // run before the dialog is shown.
        init();
      }

      @Override
      protected JComponent createCenterPanel() {
        return panel.getMainPanel();
      }
    };
    if (!dialog.showAndGet()) {
      return false;
    }
    task.setSettings(panel.apply());
    return true;
  }
}
