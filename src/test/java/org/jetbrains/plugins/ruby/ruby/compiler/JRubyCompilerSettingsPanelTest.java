/*
 * Opens the settings dialog of the JRuby compile before-run task and checks both directions: the
 * dialog shows the task's settings, and OK writes the edits back to the task. configureTask does
 * not return until the dialog closes, so a Swing timer started beforehand finds the showing window
 * and edits it on the event thread.
 */
package org.jetbrains.plugins.ruby.ruby.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intellij.execution.BeforeRunTaskProvider;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.ProjectManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationType;
import org.jetbrains.plugins.ruby.ruby.run.configuration.beforeRun.jrubyc.JRubyCompileBeforeRunTask;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRubyCompilerSettingsPanelTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Walks the component tree depth first, recording each text field's old text before replacing it
   * with the next edit, and each checkbox's state before clearing it. Tree order fixes the order
   * of both lists, here target path, heap size, then options.
   */
  private static void edit(Component c, List<Object> shown, Iterator<String> edits) {
    if (c instanceof JTextField) {
      shown.add(((JTextField)c).getText());
      ((JTextField)c).setText(edits.next());
    }
    if (c instanceof JCheckBox) {
      shown.add(((JCheckBox)c).isSelected());
      ((JCheckBox)c).setSelected(false);
    }
    if (c instanceof JButton && "OK".equals(((JButton)c).getText())) ((JButton)c).doClick();
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) edit(child, shown, edits);
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void dialogShowsTaskValuesAndOkGivesEditedOnes() throws Exception {
    RunConfiguration configuration = RubyRunConfigurationType.getInstance().getRubyScriptFactory()
      .createTemplateConfiguration(ProjectManager.getInstance().loadAndOpenProject(dir.getRoot().getPath()));
    BeforeRunTaskProvider<JRubyCompileBeforeRunTask> provider = (BeforeRunTaskProvider<JRubyCompileBeforeRunTask>)
      ApplicationManager.getApplication().getExtensions("com.intellij.stepsBeforeRunProvider").get(0);
    JRubyCompileBeforeRunTask task = provider.createTask(configuration);
    task.setSettings(new JRubyCompilerSettings("256", "-t", "/out", true));
    List<Object> shown = new ArrayList<Object>();
    new Timer(100, e -> {
      for (Window window : Window.getWindows()) {
        // Checking shown.isEmpty() lets only the first showing window be edited, even if the timer
        // fires again or several windows show.
        if (window.isShowing() && shown.isEmpty()) {
          ((Timer)e.getSource()).stop();
          edit(window, shown, Arrays.asList("/classes", "512", "--java").iterator());
        }
      }
    }).start();
    assertTrue(provider.configureTask(configuration, task));
    // Settings (256, -t, /out, true) appear in tree order as /out, 256, -t, true; the edits land
    // as target /classes, heap 512, options --java, with clearing switched off.
    assertEquals(Arrays.asList("/out", "256", "-t", true), shown);
    assertEquals(Arrays.asList("/classes", "512", "--java", false),
                 Arrays.asList(task.getTargetPath(), task.getHeapSize(), task.getAdditionalOptions(), task.clearTargetDirectory()));
  }
}
