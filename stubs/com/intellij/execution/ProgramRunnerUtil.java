// Stand-in for the host IDE's program runner: runs a configuration with an executor, as the
// host's Run and Debug buttons do, and prints the process's output to this process's console.
package com.intellij.execution;

import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

public class ProgramRunnerUtil {
  /**
   * Returns the started handler, unlike the host's method of this name, which returns nothing.
   */
  public static ProcessHandler executeConfiguration(Project project, RunnerAndConfigurationSettings settings, Executor executor)
    throws ExecutionException {
    RunProfileState state = settings.getConfiguration().getState(executor, new ExecutionEnvironment(executor, project));
    ProcessHandler handler = state.execute(executor).getProcessHandler();
    handler.addProcessListener(new ProcessAdapter() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        (outputType == ProcessOutputTypes.STDERR ? System.err : System.out).print(event.getText());
      }
    });
    handler.startNotify();
    return handler;
  }
}
