// Stand-in for the host IDE's RunnerAndConfigurationSettings: a configuration kept by the RunManager.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public class RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;

  public RunnerAndConfigurationSettings(RunConfiguration configuration) {
    this.configuration = configuration;
  }

  public RunConfiguration getConfiguration() {
    return configuration;
  }
}
