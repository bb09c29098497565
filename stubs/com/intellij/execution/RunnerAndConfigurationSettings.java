// Stand-in for the host IDE's RunnerAndConfigurationSettings: a configuration kept by the RunManager.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;

public class RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;

  public RunnerAndConfigurationSettings(RunConfiguration configuration) {
    this.configuration = configuration;
  }

  public RunConfiguration getConfiguration() {
    return configuration;
  }

  public ConfigurationFactory getFactory() {
    return configuration.getFactory();
  }

  public String getName() {
    return configuration.getName();
  }
}
