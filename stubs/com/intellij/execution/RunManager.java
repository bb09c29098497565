// Stand-in for the host IDE's RunManager: a project's configurations and the templates of its factories.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunManager {
  private static final Key<RunManager> KEY = Key.create("RunManager");
  private final Project project;
  private final Map<ConfigurationFactory, RunConfiguration> templates = new HashMap<ConfigurationFactory, RunConfiguration>();
  private final List<RunnerAndConfigurationSettings> settings = new ArrayList<RunnerAndConfigurationSettings>();

  private RunManager(Project project) {
    this.project = project;
  }

  public static synchronized RunManager getInstance(Project project) {
    RunManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new RunManager(project);
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  public synchronized RunConfiguration getTemplate(ConfigurationFactory factory) {
    if (!templates.containsKey(factory)) templates.put(factory, factory.createTemplateConfiguration(project));
    return templates.get(factory);
  }

  public RunnerAndConfigurationSettings createRunConfiguration(String name, ConfigurationFactory factory) {
    return new RunnerAndConfigurationSettings(factory.createConfiguration(name, getTemplate(factory)));
  }

  public synchronized void addConfiguration(RunnerAndConfigurationSettings configuration, boolean shared) {
    settings.add(configuration);
  }

  public synchronized List<RunnerAndConfigurationSettings> getConfigurationSettingsList(ConfigurationType type) {
    List<RunnerAndConfigurationSettings> result = new ArrayList<RunnerAndConfigurationSettings>();
    for (RunnerAndConfigurationSettings setting : settings) {
      if (setting.getFactory().getType() == type) result.add(setting);
    }
    return result;
  }
}
