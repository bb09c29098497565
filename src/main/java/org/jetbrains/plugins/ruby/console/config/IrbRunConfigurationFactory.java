/*
 * Creates irb configurations: the base class gets a method that builds each IrbRunConfiguration
 * for a project, tied to this factory.
 */
package org.jetbrains.plugins.ruby.console.config;

import com.intellij.execution.configurations.ConfigurationType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyRunConfigurationFactoryBase;

public class IrbRunConfigurationFactory extends RubyRunConfigurationFactoryBase {
  public IrbRunConfigurationFactory(@NotNull ConfigurationType type) {
    super(type);
    setFactoryMethod(project -> new IrbRunConfiguration(project, this));
  }
}
