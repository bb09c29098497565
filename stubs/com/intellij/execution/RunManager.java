// Stand-in for the host IDE's RunManager: a project's configurations and the templates of its factories.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RunManager {
  private static final Map<Project, RunManager> INSTANCES = new HashMap<Project, RunManager>();
  private final Project project;
  private final Map<ConfigurationFactory, RunConfiguration> templates = new HashMap<ConfigurationFactory, RunConfiguration>();
  private final List<RunnerAndConfigurationSettings> settings = new ArrayList<RunnerAndConfigurationSettings>();

  private RunManager(Project project) {
    this.project = project;
  }

  public static synchronized RunManager getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, RunManager::new);
  }

  public synchronized RunConfiguration getTemplate(ConfigurationFactory factory) {
    return templates.computeIfAbsent(factory, f -> f.createTemplateConfiguration(project));
  }

  public RunnerAndConfigurationSettings createRunConfiguration(String name, ConfigurationFactory factory) {
    return new RunnerAndConfigurationSettings(factory.createConfiguration(name, getTemplate(factory)));
  }

  /**
   * The shared flag is ignored in this stub; in the host it chooses whether the configuration is
   * stored with the project for sharing or kept per user.
   */
  public synchronized void addConfiguration(RunnerAndConfigurationSettings configuration, boolean shared) {
    settings.add(configuration);
  }

  public synchronized List<RunnerAndConfigurationSettings> getConfigurationSettingsList(ConfigurationType type) {
    return settings.stream().filter(s -> s.getConfiguration().getFactory().getType() == type).collect(Collectors.toList());
  }
}
