/*
 * Checks Ruby script run configurations against a real run of hello.rb, which prints its arguments
 * joined by commas and then the GREETING variable. Before each test the temporary folder is opened
 * as a project and its first module is taken. run captures System.out while the configuration
 * executes, so the tests compare what the process printed. Also covered are argument quoting,
 * refusal without a Ruby SDK, and configurations made from a file's context.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.PsiLocation;
import com.intellij.execution.ProgramRunnerUtil;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import org.jetbrains.plugins.ruby.ruby.run.configuration.rubyScript.RubyRunConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class RubyRunConfigurationTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  private Project project;
  private Module module;
  private File script;

  @Before
  public void openProject() throws Exception {
    script = tmp.newFile("hello.rb");
    Files.write(script.toPath(), "puts \"#{ARGV.join(',')} #{ENV['GREETING']}\"\n".getBytes());
    project = ProjectManager.getInstance().loadAndOpenProject(tmp.getRoot().getPath());
    module = ModuleManager.getInstance(project).getModules()[0];
  }

  /**
   * The first argument holds a space and quotes, so it checks that arguments survive being joined
   * into one string and split again.
   */
  private RunnerAndConfigurationSettings settingsFor(Module module) {
    return RubyRunConfigurationType.getInstance().getRubyScriptFactory().createConfigurationSettings(
      module, "greet", script.getPath(), new String[]{"a \"b\"", "c"}, Collections.singletonMap("GREETING", "hi"));
  }

  /**
   * System.out is restored in finally, so a failed wait, a nonzero exit or a thrown
   * ExecutionException never leaves the buffer in place; the run must end within 30 s with exit
   * code 0.
   */
  private static String run(Project project, RunnerAndConfigurationSettings settings) throws ExecutionException {
    final PrintStream out = System.out;
    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      final ProcessHandler handler = ProgramRunnerUtil.executeConfiguration(project, settings, DefaultRunExecutor.getRunExecutorInstance());
      assertTrue(handler.waitFor(30000));
      assertEquals(Integer.valueOf(0), handler.getExitCode());
    }
    finally {
      System.setOut(out);
    }
    return buffer.toString();
  }

  @Test
  public void scriptSettingsRunTheScriptWithArgsAndEnvs() throws Exception {
    final RunnerAndConfigurationSettings settings = settingsFor(module);
    final RubyRunConfiguration configuration = (RubyRunConfiguration)settings.getConfiguration();
    assertEquals("greet", configuration.getName());
    assertSame(module, configuration.getModule());
    // The stored string wraps the first argument in quotes and backslash-escapes its inner quotes;
    // the script gets a "b" and c back, so it prints a "b",c hi.
    assertEquals("\"a \\\"b\\\"\" c", configuration.getScriptArgs());
    // STDOUT.sync=true makes Ruby write each output line as it is printed instead of buffering it.
    assertTrue(configuration.getRubyArgs().contains("STDOUT.sync=true"));
    assertEquals("a \"b\",c hi\n", run(project, settings));
  }

  @Test(expected = ExecutionException.class)
  public void configurationWithoutRubySdkDoesNotRun() throws Exception {
    // The new module is a JAVA_MODULE without a Ruby SDK, so executing must throw
    // ExecutionException rather than start a process.
    run(project, settingsFor(ModuleManager.getInstance(project).newModule(tmp.getRoot() + "/other.iml", "JAVA_MODULE")));
  }

  @Test
  public void runFromContextMakesOneConfigurationPerFile() throws Exception {
    final VirtualFile file = LocalFileSystem.getInstance().findFileByIoFile(script);
    final PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    // The context of hello.rb yields a configuration named after the file without .rb, with its
    // folder as working directory.
    final RunnerAndConfigurationSettings settings = new ConfigurationContext(new PsiLocation<PsiFile>(psiFile)).getConfiguration();
    final RubyRunConfiguration configuration = (RubyRunConfiguration)settings.getConfiguration();
    assertEquals("hello", configuration.getName());
    assertSame(module, configuration.getModule());
    assertEquals(file.getParent().getPath(), configuration.getWorkingDirectory());
    assertEquals(file.getPath(), configuration.getScriptPath());
    // A second context on the same file returns the same settings object, so asking again adds no
    // second configuration.
    assertSame(settings, new ConfigurationContext(new PsiLocation<PsiFile>(psiFile)).getConfiguration());
  }

  @Test
  public void fileThatIsNotRubyGetsNoConfiguration() throws Exception {
    final VirtualFile text = LocalFileSystem.getInstance().findFileByIoFile(tmp.newFile("notes.txt"));
    // The platform gives no PSI file for notes.txt, so a hand-made PsiFile for it is built; a
    // context on it must give no configuration.
    assertNull(PsiManager.getInstance(project).findFile(text));
    final PsiFile plain = new PsiFile() {
      public VirtualFile getVirtualFile() { return text; }
      public String getName() { return text.getName(); }
      public Project getProject() { return project; }
      public PsiFile getContainingFile() { return this; }
      public PsiElement getParent() { return null; }
    };
    assertNull(new ConfigurationContext(new PsiLocation<PsiFile>(plain)).getConfiguration());
  }
}
