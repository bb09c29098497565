/*
 * Drives the IRB and debugger consoles through their editor actions and checks what the history
 * viewer shows. Actions are looked up as client properties of the console editor's component,
 * keyed by action class, and type puts text into the editor and fires the execute action. Because
 * output comes from a running process, every check waits through waitUntil rather than asserting
 * at once. The tests also cover finding irb in an SDK's bin folder and the error or notifications
 * given when there is no irb or no stopped frame.
 */
package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.*;
import com.intellij.execution.console.ConsoleExecuteAction;
import com.intellij.execution.executors.*;
import com.intellij.notification.*;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.project.*;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.xdebugger.XDebuggerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.console.config.*;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationType;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkType;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class RubyConsoleTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The condition is checked before each 50 ms sleep, so one already true returns at once; after
   * 20000 ms without it the assertion fails the test.
   */
  private static void waitUntil(Callable<Boolean> condition) throws Exception {
    for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(50)) {
      assertTrue(System.currentTimeMillis() < end);
    }
  }

  private static AnAction action(RubyLanguageConsole console, Class<?> type) {
    // getClientProperty gives null for a class with no action stored, and the call made on the
    // result then fails.
    return (AnAction)console.getConsoleEditor().getComponent().getClientProperty(type);
  }

  private static void type(RubyLanguageConsole console, String text) {
    console.getEditorDocument().setText(text);
    action(console, ConsoleExecuteAction.class).actionPerformed(null);
  }

  private static boolean shows(RubyLanguageConsole console, String text) {
    return console.getHistoryViewer().getDocument().getText().contains(text);
  }

  @Test
  public void irbIsFoundInTheSdkBinFolder() throws Exception {
    File bin = tmp.newFolder("home", "bin");
    ProjectJdkImpl ruby = new ProjectJdkImpl("ruby", new RubySdkType(), bin.getParent());
    for (String name : new String[]{"irb1.9", "irb.bat", "jirb"}) new File(bin, name).createNewFile();
    // With no plain irb present, irb1.9 is taken as the real executable, and neither irb.bat nor
    // jirb is chosen for a Ruby SDK.
    assertEquals(bin + "/irb1.9", IrbUtil.getIrbRealExecutable(ruby));
    new File(bin, "irb").createNewFile();
    // Once bin/irb exists it is returned; a JRuby SDK gets jirb from the same folder, and a home
    // with no bin folder gives null.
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
    // irb must answer 6*7 with 42 in the history before Reload is checked, which shows the line
    // reached the process.
    type(console, "6*7");
    waitUntil(() -> shows(console, "42"));
    AnActionEvent event = new AnActionEvent(null, null, "", new Presentation(), null, 0);
    // While the process runs, update enables Reload and performing it sends reload! as a line;
    // after destroyProcess and waitFor the same update must disable it.
    action(console, ReloadAction.class).update(event);
    assertTrue(event.getPresentation().isEnabled());
    action(console, ReloadAction.class).actionPerformed(event);
    waitUntil(() -> shows(console, "reload!\n"));
    handler.destroyProcess();
    handler.waitFor();
    action(console, ReloadAction.class).update(event);
    assertFalse(event.getPresentation().isEnabled());
    // An SDK whose home has no irb makes the next run throw ExecutionException with the no-irb
    // message instead of starting a process.
    ModuleRootManager.getInstance(((IrbRunConfiguration)settings.getConfiguration()).getModule())
      .setSdk(new ProjectJdkImpl("none", new RubySdkType(), tmp.getRoot().getPath()));
    assertEquals(RBundle.message("irb.run.configuration.no.irb"), assertThrows(ExecutionException.class,
      () -> ProgramRunnerUtil.executeConfiguration(project, settings, DefaultRunExecutor.getRunExecutorInstance())).getMessage());
  }

  @Test
  public void debuggerConsoleEvaluatesInTheStoppedFrame() throws Exception {
    File script = tmp.newFile("stop.rb");
    Files.write(script.toPath(), "x = 6\ndebugger\nputs x\n".getBytes());
    Project project = ProjectManager.getInstance().loadAndOpenProject(tmp.getRoot().getPath());
    com.intellij.openapi.module.Module module = RModuleUtil.getInstance().getAllModulesWithRubySupport(project)[0];
    // The stand-in JRuby runs Debian's ruby, and its bin folder holds the stand-in debugger.
    ModuleRootManager.getInstance(module).setSdk(new ProjectJdkImpl("jruby", new JRubySdkType(), new File("stubs/jruby").getAbsolutePath()));
    RunnerAndConfigurationSettings settings = RubyRunConfigurationType.getInstance().getRubyScriptFactory()
      .createConfigurationSettings(module, "stop", script.getPath(), new String[0], Collections.<String, String>emptyMap());
    Notification.SHOWN.clear();
    RubyLanguageConsole console = ((RubyConsoleProcessHandler)ProgramRunnerUtil.executeConfiguration(
      project, settings, DefaultDebugExecutor.getDebugExecutorInstance())).getConsole();
    // Waiting for the context makes the evaluation below run in the stopped frame of stop.rb,
    // where x is 6, so x * 7 shows => 42.
    waitUntil(() -> console.getContext() != null);
    assertEquals("stop.rb", console.getContext().getContainingFile().getName());
    type(console, "x * 7");
    waitUntil(() -> shows(console, "=> 42"));
    type(console, "def f");
    // An unfinished def moves the prompt to 1* and leaves def f plus a newline in the editor; the
    // full definition then returns :f and the prompt goes back to 0>.
    waitUntil(() -> console.getPrompt().equals("1*") && console.getEditorDocument().getText().equals("def f\n"));
    type(console, "def f\n7\nend");
    waitUntil(() -> shows(console, "=> :f") && console.getPrompt().equals("0>"));
    // After resume the context is cleared, so typing x has no frame to run in and gives two
    // notifications, information then warning, while the prompt stays 0>.
    XDebuggerManager.getInstance(project).getCurrentSession().resume();
    assertNull(console.getContext());
    type(console, "x");
    waitUntil(() -> Notification.SHOWN.size() == 2 && console.getPrompt().equals("0>"));
    assertEquals(NotificationType.INFORMATION, Notification.SHOWN.get(0).getType());
    assertEquals(NotificationType.WARNING, Notification.SHOWN.get(1).getType());
  }
}
