/*
 * Declares the Ruby script run-configuration type: its identifier, display name, description, icon
 * and a single shared factory. The inner factory builds RubyRunConfiguration objects for
 * templates. Its createConfigurationSettings method builds a configuration for a given module,
 * script, arguments and environment in one call.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ConfigurationTypeUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.Function;

import icons.RubyIcons;

import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.run.configuration.rubyScript.RubyRunConfiguration;

public class RubyRunConfigurationType implements ConfigurationType {
  /**
   * The single factory instance. getConfigurationFactories and getRubyScriptFactory both hand out
   * this object, so the cast in getRubyScriptFactory always holds.
   */
  private final ConfigurationFactory configurationFactory = new RubyRunConfigurationFactory();

  @NonNls
  public static final String ID = "RubyRunConfigurationType";

  public String getDisplayName() {
    return RBundle.message("run.configuration.type.name");
  }

  public String getConfigurationTypeDescription() {
    return RBundle.message("run.configuration.type.description");
  }

  public Icon getIcon() {
    return RubyIcons.Ruby.Configuration.Ruby_script;
  }

  @NotNull
  public String getId() {
    return ID;
  }

  public ConfigurationFactory[] getConfigurationFactories() {
    // A new array is built on each call, but it always holds the same factory.
    return new ConfigurationFactory[]{configurationFactory};
  }

  public RubyRunConfigurationFactory getRubyScriptFactory() {
    return (RubyRunConfigurationFactory)configurationFactory;
  }

  public static RubyRunConfigurationType getInstance() {
    // Looks the type up among the registered configuration types instead of constructing one, so
    // callers share the registered instance and its factory.
    return ConfigurationTypeUtil.findConfigurationType(RubyRunConfigurationType.class);
  }

  public class RubyRunConfigurationFactory extends RubyRunConfigurationFactoryBase {
    public RubyRunConfigurationFactory() {
      // The builder reads the outer configurationFactory field when it is called, not when it is
      // created. This constructor runs during that field's initializer, but the field is assigned
      // by the time templates are built.
      super(RubyRunConfigurationType.this, new Function<Project, AbstractRubyRunConfiguration>() {
        @Override
        public AbstractRubyRunConfiguration fun(Project project) {
          return new RubyRunConfiguration(project, configurationFactory);
        }
      });
    }

    public RunnerAndConfigurationSettings createConfigurationSettings(@NotNull final Module module,
                                                                      @NotNull final String configurationDesiredName,
                                                                      @NotNull final String scriptPath,
                                                                      @NotNull final String[] scriptArgs,
                                                                      @NotNull final Map<String, String> additionalEnvs) {
      // The settings are created with an empty name; initConfiguration then sets the requested
      // name along with the other values.
      final RunnerAndConfigurationSettings result = RunConfigurationUtil.createSettings(module.getProject(), this, "");

      initConfiguration(module, (RubyRunConfiguration)result.getConfiguration(), configurationDesiredName, scriptPath, scriptArgs,
                        additionalEnvs);
      return result;
    }

    private void initConfiguration(final Module module,
                                   final RubyRunConfiguration configuration,
                                   @NotNull final String configurationDesiredName,
                                   @NotNull final String scriptPath,
                                   @NotNull final String[] scriptArgs,
                                   @NotNull final Map<String, String> additionalEnvs) {
      configuration.setName(configurationDesiredName);
      configuration.setScriptPath(scriptPath);
      final String argsConcat = RunConfigurationUtil.argsToString(scriptArgs);
      // An empty argument list leaves the configuration's existing script arguments alone instead
      // of writing an empty string.
      if (!StringUtil.isEmpty(argsConcat)) {
        configuration.setScriptArgs(argsConcat);
      }

      final Map<String, String> envs = configuration.getEnvs();
      // Extra variables are put into the map returned by getEnvs. A key that is already there
      // takes the supplied value.
      for (Map.Entry<String, String> env : additionalEnvs.entrySet()) {
        envs.put(env.getKey(), env.getValue());
      }

      // The given module is set directly, bypassing the first-Ruby-module lookup that
      // createConfiguration uses.
      initWithDefaultModule(configuration, module);
    }
  }
}
