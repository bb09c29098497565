package org.jetbrains.plugins.ruby.console.config;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.openapi.project.Project;
import com.intellij.util.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationFactoryBase;

/**
 * Makes IRB console configurations for the first Ruby module of the project.
 */
public class IrbRunConfigurationFactory extends RubyRunConfigurationFactoryBase {
  public IrbRunConfigurationFactory(@NotNull ConfigurationType type) {
    super(type);
    setFactoryMethod(new Function<Project, AbstractRubyRunConfiguration>() {
      @Override
      public AbstractRubyRunConfiguration fun(Project project) {
        return new IrbRunConfiguration(project, IrbRunConfigurationFactory.this);
      }
    });
  }
}
