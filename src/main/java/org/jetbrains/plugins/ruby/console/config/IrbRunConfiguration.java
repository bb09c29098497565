/*
 * Run configuration that starts the SDK's irb as an interactive console. getState returns a
 * command-line state whose script is the irb executable found for the configuration's SDK. When
 * the process starts, its handler gets a new RubyLanguageConsole named after the configuration. An
 * execute handler sends typed input to the process, and execute and reload actions are bound to
 * the console editor.
 */
package org.jetbrains.plugins.ruby.console.config;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.*;
import com.intellij.execution.console.*;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.console.*;
import org.jetbrains.plugins.ruby.ruby.run.configuration.*;

public class IrbRunConfiguration extends AbstractRubyRunConfiguration {
  public IrbRunConfiguration(@NotNull Project project, @NotNull ConfigurationFactory factory) {
    super(project, factory, "");
  }

  public RunProfileState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment environment) {
    return new RubyAbstractCommandLineState(this, environment) {
      @Override
      protected void addScriptAndArgs(@NotNull ParametersList params) throws ExecutionException {
        final String irb = IrbUtil.getIRBExecutable(config.getSdk());
        // With no irb in the SDK, the launch stops with an ExecutionException before any process
        // is created.
        if (irb == null) throw new ExecutionException(RBundle.message("irb.run.configuration.no.irb"));
        params.add(irb);
      }

      @NotNull
      @Override
      protected ProcessHandler createProcessHandler(@NotNull Process process, @NotNull String commandLine) {
        final RubyConsoleProcessHandler processHandler = new RubyConsoleProcessHandler(process, commandLine);
        final RubyLanguageConsole console = new RubyLanguageConsole(getProject(), getName());
        // The console is attached before any action is bound, so process output has a place to
        // appear.
        processHandler.setConsole(console);
        final ProcessBackedConsoleExecuteActionHandler handler = new ProcessBackedConsoleExecuteActionHandler(processHandler, false);
        final JComponent editor = console.getConsoleEditor().getComponent();
        // The enabling check is the process state, so Execute works only while irb is still
        // running.
        final ConsoleExecuteAction executeAction = new ConsoleExecuteAction(console, handler, view -> !handler.isProcessTerminated());
        // The action's shortcuts are registered on the editor component, so they fire while the
        // user types in the console.
        executeAction.registerCustomShortcutSet(executeAction.getShortcutSet(), editor);
        // Reload also goes through the same execute handler, so it reaches the same process.
        new ReloadAction(handler).registerAt(editor);
        return processHandler;
      }
    };
  }
}
