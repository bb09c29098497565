// Stand-in for the host IDE's RuntimeConfigurationProducer: makes a configuration for a
// location, or finds an existing one among the project's configurations of its type.
package com.intellij.execution.junit;

import com.intellij.execution.Location;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.psi.PsiElement;

import java.util.List;

public abstract class RuntimeConfigurationProducer implements Comparable {
  public static final int PREFERED = -1;
  private final ConfigurationFactory configurationFactory;
  private RunnerAndConfigurationSettings configuration;

  public RuntimeConfigurationProducer(ConfigurationType configurationType) {
    configurationFactory = configurationType.getConfigurationFactories()[0];
  }

  public ConfigurationFactory getConfigurationFactory() {
    return configurationFactory;
  }

  /**
   * Stores the result on this producer and returns this same object, unlike the host, which fills
   * in and returns a copy; a later call here overwrites the earlier result.
   */
  public RuntimeConfigurationProducer createProducer(Location location, ConfigurationContext context) {
    configuration = createConfigurationByElement(location, context);
    return this;
  }

  public RunnerAndConfigurationSettings getConfiguration() {
    return configuration;
  }

  public RunnerAndConfigurationSettings findExistingConfiguration(Location location, ConfigurationContext context) {
    List<RunnerAndConfigurationSettings> existing =
      RunManager.getInstance(location.getProject()).getConfigurationSettingsList(configurationFactory.getType());
    return findExistingByElement(location, existing, context);
  }

  public abstract PsiElement getSourceElement();

  protected abstract RunnerAndConfigurationSettings createConfigurationByElement(Location location, ConfigurationContext context);

  protected RunnerAndConfigurationSettings findExistingByElement(Location location,
                                                                 List<RunnerAndConfigurationSettings> existingConfigurations,
                                                                 ConfigurationContext context) {
    return null;
  }
}
