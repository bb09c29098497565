/*
 * Builds and starts the process for a Ruby run configuration. createCommandLine fails when there
 * is no SDK, then assembles the interpreter, the configuration's Ruby arguments, whatever the
 * subclass adds through addScriptAndArgs, the working directory and the environment. startProcess
 * runs that line, first rewriting it for a Nailgun server when the SDK is JRuby and --ng is among
 * the parameters. It wraps the process with createProcessHandler, which subclasses may override.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.CommandLineState;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.run.RubyProcessHandler;
import org.jetbrains.plugins.ruby.ruby.run.configuration.nailgun.JRubyNailgunUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkUtil;

public abstract class RubyAbstractCommandLineState extends CommandLineState {
  @NotNull
  protected final AbstractRubyRunConfiguration config;

  protected RubyAbstractCommandLineState(@NotNull AbstractRubyRunConfiguration config, @NotNull ExecutionEnvironment environment) {
    super(environment);
    this.config = config;
  }

  /**
   * True only for the platform's debug executor id; any other id, or null, means a plain run.
   */
  public static boolean isInRubyDebugMode(String mode) {
    return DefaultDebugExecutor.EXECUTOR_ID.equals(mode);
  }

  protected abstract void addScriptAndArgs(@NotNull ParametersList params) throws ExecutionException;

  @NotNull
  public GeneralCommandLine createCommandLine() throws ExecutionException {
    final Sdk sdk = config.getSdk();
    if (sdk == null) {
      throw new ExecutionException(RBundle.message("run.configuration.no.ruby.sdk"));
    }
    final GeneralCommandLine cmdLine = new GeneralCommandLine();
    cmdLine.setExePath(RubySdkType.getInterpreterPath(sdk));
    // The arguments string is split into separate parameters and added first, so Ruby options come
    // before the script that addScriptAndArgs adds next.
    cmdLine.getParametersList().addParametersString(config.getRubyArgs());
    addScriptAndArgs(cmdLine.getParametersList());
    // A blank or all-space directory is skipped, leaving the working directory unset.
    if (!StringUtil.isEmptyOrSpaces(config.getWorkingDirectory())) {
      cmdLine.setWorkDirectory(config.getWorkingDirectory());
    }
    cmdLine.getEnvironment().putAll(config.getEnvs());
    return cmdLine;
  }

  @Override
  protected ProcessHandler startProcess() throws ExecutionException {
    final GeneralCommandLine cmdLine = createCommandLine();
    // The --ng check looks for a whole parameter, which may come from the Ruby arguments or from
    // the subclass; the patch runs before the process is created so its changes take effect.
    if (JRubySdkUtil.isJRubySDK(config.getSdk()) && cmdLine.getParametersList().getParameters().contains("--ng")) {
      JRubyNailgunUtil.patchCmdLineForNailGunServer(config, getEnvironment().getExecutor().getId(), cmdLine);
    }
    return createProcessHandler(cmdLine.createProcess(), cmdLine.getCommandLineString());
  }

  @NotNull
  protected ProcessHandler createProcessHandler(@NotNull Process process, @NotNull String commandLine) {
    return new RubyProcessHandler(process, commandLine, RubyProcessHandler.getOutputEncoding(), "RubyRunner");
  }
}
