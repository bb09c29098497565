/*
 * Runs a JRuby script through the run and debug executors with several Nailgun flags and checks
 * the Ruby arguments that actually ran and any notification. All tests share one project whose
 * module uses the JRuby SDK under stubs/jruby, and the process started before the class must never
 * be taken for a usable server. The script exits 0 only when its arguments are exactly x, so an
 * exit code of 0 proves the arguments reached it.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration.nailgun;

import static org.junit.Assert.assertEquals;

import com.intellij.execution.*;
import com.intellij.execution.executors.*;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.notification.Notification;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;
import com.intellij.openapi.roots.ModuleRootManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationType;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRubyNailgunUtilTest {
  @ClassRule
  public static TemporaryFolder dir = new TemporaryFolder();
  private static final Executor RUN = DefaultRunExecutor.getRunExecutorInstance();
  private static Module module;
  private static String script;

  @BeforeClass
  public static void openJRubyProject() throws Exception {
    module = ModuleManager.getInstance(ProjectManager.getInstance().loadAndOpenProject(dir.getRoot().getPath())).getModules()[0];
    ModuleRootManager.getInstance(module).setSdk(new ProjectJdkImpl("jruby", new JRubySdkType(), new File("stubs/jruby").getAbsolutePath()));
    script = dir.newFile("a.rb").getPath();
    Files.writeString(new File(script).toPath(), "exit ARGV == ['x'] ? 0 : 2");
    // An NGServer process that listens on no port, with GEM_HOME last on its ps line.
    new ProcessBuilder("env", "-i", "GEM_HOME=/x", "ruby", "-e", "sleep", "NGServer").start();
  }

  @AfterClass
  public static void stopServers() {
    // descendants includes grandchildren, so both the sleeping NGServer process and any server a
    // run started are destroyed.
    ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
  }

  /** Runs "a.rb x": gives the exit code, the Ruby arguments that ran and the warning shown. */
  private static String run(Executor executor, String rubyArgs) throws Exception {
    RunnerAndConfigurationSettings settings = RubyRunConfigurationType.getInstance().getRubyScriptFactory()
      .createConfigurationSettings(module, "a", script, new String[]{"x"}, new HashMap<String, String>());
    ((AbstractRubyRunConfiguration)settings.getConfiguration()).setRubyArgs(rubyArgs);
    Notification.SHOWN.clear();
    OSProcessHandler handler = (OSProcessHandler)ProgramRunnerUtil.executeConfiguration(module.getProject(), settings, executor);
    handler.waitFor();
    String cmd = handler.getCommandLine();
    // Keeps the text between /bin/jruby and the script path, which holds only the Ruby arguments;
    // 11 is the length of "/bin/jruby ".
    return handler.getExitCode() + " " + cmd.substring(cmd.indexOf("/bin/jruby ") + 11, cmd.indexOf(" " + script + " x"))
           + (Notification.SHOWN.isEmpty() ? "" : " | " + Notification.SHOWN.get(0).getContent());
  }

  @Test
  public void startsServerWhenNoneFitsThenUsesIt() throws Exception {
    String first = run(RUN, "--ng");
    // The first --ng run stores the started server's port in the module's NAILGUN_PORT user data
    // and adds it as --nailgun-port; a later run asking for that port passes unchanged and
    // unwarned.
    String asked = "--ng --nailgun-port " + module.getUserData(JRubyRunNailgunServerAction.NAILGUN_PORT).get();
    assertEquals("0 " + asked, first);
    assertEquals("0 " + asked, run(RUN, asked));
    // On another port, or with none or a bad one (2113 then), the server's port is warned of.
    String warned = " | " + RBundle.message("nailgun.server.fail.port");
    // Port 1, no port, or no port after -W0 are all rewritten to the stored port with a warning,
    // and arguments before --ng keep their place.
    assertEquals("0 " + asked + warned, run(RUN, "--ng --nailgun-port 1"));
    assertEquals("0 " + asked + warned, run(RUN, "--ng"));
    assertEquals("0 -W0 " + asked + warned, run(RUN, "-W0 --ng"));
    // A port that is not a number is left as written, and the run exits 1, not the script's 0 or
    // 2.
    assertEquals("1 --ng --nailgun-port bad" + warned, run(RUN, "--ng --nailgun-port bad"));
  }

  @Test
  public void debugRunStripsNailgunFlagsAndWarns() throws Exception {
    // Under the debugger --ng and --nailgun-port with its value are dropped, -W0 stays, and
    // rdebug-ide from the SDK's bin folder follows, with the in-debug warning.
    String stripped = run(DefaultDebugExecutor.getDebugExecutorInstance(), "--ng -W0 --nailgun-port 2200");
    String debugger = new File("stubs/jruby/bin/rdebug-ide").getAbsolutePath();
    assertEquals("0 -W0 " + debugger + " | " + RBundle.message("nailgun.server.in.debug"), stripped);
  }
}
