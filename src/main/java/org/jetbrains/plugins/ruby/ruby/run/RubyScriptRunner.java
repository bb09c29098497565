/*
 * Runs a Ruby script to completion on the calling thread and returns everything it printed. The
 * command line is the SDK's interpreter, then the script path, then the arguments, in the given
 * working directory, with the extra environment entries laid over the inherited ones. An internal
 * listener sorts each output chunk into the stdout or stderr of one ProcessOutput. The caller's
 * listener, if any, is added after it and sees the same events.
 */
package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionModes;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;

import java.util.Arrays;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class RubyScriptRunner {
  public static ProcessOutput runRubyScript(@NotNull Sdk sdk, Module module, @NotNull String scriptPath, @Nullable String workingDir,
                                            @NotNull ExecutionModes.SameThreadMode mode, @Nullable ProcessListener listener,
                                            @Nullable Map<String, String> envs, @NotNull String... args) throws ExecutionException {
    final GeneralCommandLine commandLine = new GeneralCommandLine();
    commandLine.setExePath(RubySdkType.getInterpreterPath(sdk));
    commandLine.addParameter(scriptPath);
    commandLine.getParametersList().addAll(Arrays.asList(args));
    commandLine.setWorkDirectory(workingDir);
    if (envs != null) commandLine.getEnvironment().putAll(envs);
    final ProcessOutput output = new ProcessOutput();
    final OSProcessHandler handler = new OSProcessHandler(commandLine);
    handler.addProcessListener(new ProcessAdapter() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        // Every output type other than STDERR is appended to stdout.
        if (outputType == ProcessOutputTypes.STDERR) output.appendStderr(event.getText());
        else output.appendStdout(event.getText());
      }
    });
    if (listener != null) handler.addProcessListener(listener);
    // Both listeners are attached before startNotify so they see output from the first chunk on;
    // waitFor then blocks until the process ends, so the returned output is complete.
    handler.startNotify();
    handler.waitFor();
    return output;
  }
}
