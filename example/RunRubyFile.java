/*
 * Runs a Ruby script headless, the way a click on the "Run" context action would. The command-line
 * folder becomes an open project. The script path goes from a canonical java.io.File to a virtual
 * file and then to a PSI file, whose location lets ConfigurationContext choose the run settings.
 * The remaining arguments become the script arguments. The process is started with the default
 * executor, and its exit code ends the JVM.
 */
import com.intellij.execution.PsiLocation;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.ProgramRunnerUtil;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.io.File;
import java.util.Arrays;

import org.jetbrains.plugins.ruby.ruby.run.configuration.RunConfigurationUtil;
import org.jetbrains.plugins.ruby.ruby.run.configuration.rubyScript.RubyRunConfiguration;

/**
 * Plays the host's part: opens a folder as a project and runs a Ruby file in it the way the
 * host's "Run" context action does. Usage: RunRubyFile FOLDER FILE.rb [SCRIPT ARGUMENTS...]
 */
public class RunRubyFile {
  public static void main(String[] args) throws Exception {
    Project project = ProjectManager.getInstance().loadAndOpenProject(args[0]);
    // getCanonicalFile resolves a relative path against the working directory and removes "." and
    // ".." parts before the local file system lookup.
    PsiFile file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByIoFile(new File(args[1]).getCanonicalFile()));
    // The settings are the ones the context action would create for this file. The cast on the
    // next line assumes they hold a RubyRunConfiguration.
    RunnerAndConfigurationSettings settings = new ConfigurationContext(new PsiLocation<PsiFile>(file)).getConfiguration();
    ((RubyRunConfiguration)settings.getConfiguration()).setScriptArgs(RunConfigurationUtil.collectArguments(Arrays.copyOfRange(args, 2, args.length)));
    // Starts the process under the given project's run machinery, with the same executor a plain
    // Run uses.
    ProcessHandler handler = ProgramRunnerUtil.executeConfiguration(project, settings, DefaultRunExecutor.getRunExecutorInstance());
    // waitFor blocks until the process ends, so the exit code read next is final. The launcher
    // then exits with the script's own code.
    handler.waitFor();
    System.exit(handler.getExitCode());
  }
}
