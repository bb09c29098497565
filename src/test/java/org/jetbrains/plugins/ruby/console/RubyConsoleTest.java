package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.ProgramRunnerUtil;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;

import java.io.File;
import java.util.concurrent.Callable;

import org.jetbrains.plugins.ruby.console.config.IrbRunConfigurationType;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class RubyConsoleTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static void waitUntil(Callable<Boolean> condition) throws Exception {
    for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(50)) {
      assertTrue(System.currentTimeMillis() < end);
    }
  }

  private static void type(RubyLanguageConsole console, String text) {
    console.getEditorDocument().setText(text);
    ActionUtil.getActions(console.getConsoleEditor().getComponent()).get(0).actionPerformed(null);
  }

  private static boolean shows(RubyLanguageConsole console, String text) {
    return console.getHistoryViewer().getDocument().getText().contains(text);
  }

  @Test
  public void irbIsFoundInTheSdkBinFolder() throws Exception {
    File bin = tmp.newFolder("home", "bin");
    ProjectJdkImpl ruby = new ProjectJdkImpl("ruby", new RubySdkType(), bin.getParent());
    for (String name : new String[]{"irb1.9", "irb.bat", "jirb"}) new File(bin, name).createNewFile();
    assertEquals(bin + "/irb1.9", IrbUtil.getIrbRealExecutable(ruby));
    new File(bin, "irb").createNewFile();
    assertEquals(bin + "/irb", IrbUtil.getIRBExecutable(ruby));
    assertEquals(bin + "/jirb", IrbUtil.getIRBExecutable(new ProjectJdkImpl("jruby", new JRubySdkType(), bin.getParent())));
    assertNull(IrbUtil.getIRBExecutable(new ProjectJdkImpl("none", new RubySdkType(), tmp.getRoot().getPath())));
  }

  @Test
  public void irbConsoleSendsTypedLinesAndReloadWhileRunning() throws Exception {
    Project project = ProjectManager.getInstance().loadAndOpenProject(tmp.getRoot().getPath());
    RunnerAndConfigurationSettings settings = RunManager.getInstance(project).createRunConfiguration("IRB", IrbRunConfigurationType.getInstance().getFactory());
    RubyConsoleProcessHandler handler =
      (RubyConsoleProcessHandler)ProgramRunnerUtil.executeConfiguration(project, settings, DefaultRunExecutor.getRunExecutorInstance());
    RubyLanguageConsole console = handler.getConsole();
    type(console, "6*7");
    waitUntil(() -> shows(console, "42"));
    AnAction reload = ActionUtil.getActions(console.getConsoleEditor().getComponent()).get(1);
    AnActionEvent event = new AnActionEvent(null, null, "", new Presentation(), null, 0);
    reload.update(event);
    assertTrue(event.getPresentation().isEnabled());
    reload.actionPerformed(event);
    waitUntil(() -> shows(console, "`reload!'"));
    handler.destroyProcess();
    handler.waitFor();
    reload.update(event);
    assertFalse(event.getPresentation().isEnabled());
  }
}
