// Stand-in for the host IDE's ConfigurationContext: where a run was asked for. getConfiguration
// does what the host's "Run" context action does: the registered producers first look for an
// existing configuration of that place, then make one and keep it in the RunManager.
package com.intellij.execution.actions;

import com.intellij.execution.Location;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.junit.RuntimeConfigurationProducer;
import com.intellij.openapi.application.ApplicationManager;

public class ConfigurationContext {
  private final Location<?> location;

  public ConfigurationContext(Location<?> location) {
    this.location = location;
  }

  public RunnerAndConfigurationSettings getConfiguration() {
    for (Object extension : ApplicationManager.getApplication().getExtensions("com.intellij.runConfigurationProducer")) {
      RuntimeConfigurationProducer producer = (RuntimeConfigurationProducer)extension;
      RunnerAndConfigurationSettings existing = producer.findExistingConfiguration(location, this);
      if (existing != null) return existing;
      RunnerAndConfigurationSettings created = producer.createProducer(location, this).getConfiguration();
      if (created != null) {
        RunManager.getInstance(location.getProject()).addConfiguration(created, false);
        return created;
      }
    }
    return null;
  }
}
