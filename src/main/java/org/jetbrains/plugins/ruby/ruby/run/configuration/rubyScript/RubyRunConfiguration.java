/*
 * A run configuration for one Ruby script with its own arguments, built on the shared Ruby
 * settings. getState decides once, from the executor id, whether this is a debug run. It returns a
 * command-line state whose parameters are the script and its arguments, preceded in debug runs by
 * the SDK's rdebug-ide launcher. In debug runs, the process is handed to RubyDebugProcess instead
 * of the plain Ruby process handler.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration.rubyScript;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;
import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyAbstractCommandLineState;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class RubyRunConfiguration extends AbstractRubyRunConfiguration {
  @NotNull
  private String scriptPath = "";
  @NotNull
  private String scriptArgs = "";

  public RubyRunConfiguration(@NotNull Project project, @NotNull ConfigurationFactory factory) {
    super(project, factory, "");
  }

  @NotNull
  public String getScriptPath() {
    return scriptPath;
  }

  public void setScriptPath(@Nullable String scriptPath) {
    this.scriptPath = scriptPath == null ? "" : scriptPath;
  }

  @NotNull
  public String getScriptArgs() {
    return scriptArgs;
  }

  public void setScriptArgs(@Nullable String scriptArgs) {
    this.scriptArgs = scriptArgs == null ? "" : scriptArgs;
  }

  public RunProfileState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment environment) {
    final boolean debug = RubyAbstractCommandLineState.isInRubyDebugMode(executor.getId());
    // The anonymous state reads scriptPath and scriptArgs from this configuration when the command
    // line is built, not when the state is created.
    return new RubyAbstractCommandLineState(this, environment) {
      @Override
      protected void addScriptAndArgs(@NotNull ParametersList params) {
        // getSdk is non-null here, because createCommandLine rejects a missing SDK before asking
        // for the script. The interpreter then runs the launcher with the script after it, e.g.
        // ruby /opt/ruby/bin/rdebug-ide app.rb a b.
        if (debug) params.add(RubySdkType.getBinPath(getSdk()) + "/rdebug-ide");
        params.add(scriptPath);
        // The arguments string is split into separate parameters, with quoted parts kept whole.
        params.addParametersString(scriptArgs);
      }

      @NotNull
      @Override
      protected ProcessHandler createProcessHandler(@NotNull Process process, @NotNull String commandLine) {
        return debug ? RubyDebugProcess.start(getEnvironment(), process, commandLine) : super.createProcessHandler(process, commandLine);
      }
    };
  }
}
