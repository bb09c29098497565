package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.ProgramRunnerUtil;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.console.ConsoleExecuteAction;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.xdebugger.XDebuggerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.jetbrains.plugins.ruby.console.config.IrbRunConfigurationType;
import org.jetbrains.plugins.ruby.console.config.ReloadAction;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationType;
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
    ((AnAction)console.getConsoleEditor().getComponent().getClientProperty(ConsoleExecuteAction.class)).actionPerformed(null);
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
    AnAction reload = (AnAction)console.getConsoleEditor().getComponent().getClientProperty(ReloadAction.class);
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

  @Test
  public void debuggerConsoleEvaluatesInTheStoppedFrame() throws Exception {
    File bin = tmp.newFolder("sdk", "bin");
    Files.createSymbolicLink(new File(bin, "ruby").toPath(), new File(new RubySdkType().suggestHomePath(), "bin/ruby").toPath());
    Files.createSymbolicLink(new File(bin, "rdebug-ide").toPath(), new File("stubs/rdebug-ide").getAbsoluteFile().toPath());
    File script = tmp.newFile("stop.rb");
    Files.write(script.toPath(), "x = 6\ndebugger\nputs x\n".getBytes());
    Project project = ProjectManager.getInstance().loadAndOpenProject(tmp.getRoot().getPath());
    Module module = ModuleManager.getInstance(project).getModules()[0];
    ModuleRootManager.getInstance(module).setSdk(new ProjectJdkImpl("debug", new RubySdkType(), bin.getParent()));
    RunnerAndConfigurationSettings settings = RubyRunConfigurationType.getInstance().getRubyScriptFactory()
      .createConfigurationSettings(module, "stop", script.getPath(), new String[0], Collections.<String, String>emptyMap());
    Notification.SHOWN.clear();
    RubyLanguageConsole console = ((RubyConsoleProcessHandler)ProgramRunnerUtil.executeConfiguration(
      project, settings, DefaultDebugExecutor.getDebugExecutorInstance())).getConsole();
    waitUntil(() -> console.getContext() != null);
    assertEquals("stop.rb", console.getContext().getContainingFile().getName());
    type(console, "x * 7");
    waitUntil(() -> shows(console, "=> 42"));
    type(console, "def f");
    waitUntil(() -> console.getPrompt().equals("1*"));
    assertEquals("def f\n", console.getEditorDocument().getText());
    type(console, "def f\n7\nend");
    waitUntil(() -> shows(console, "=> :f") && console.getPrompt().equals("0>"));
    XDebuggerManager.getInstance(project).getCurrentSession().resume();
    assertNull(console.getContext());
    type(console, "x");
    waitUntil(() -> Notification.SHOWN.size() == 2 && console.getPrompt().equals("0>"));
    assertEquals(NotificationType.INFORMATION, Notification.SHOWN.get(0).getType());
    assertEquals(NotificationType.WARNING, Notification.SHOWN.get(1).getType());
  }
}
