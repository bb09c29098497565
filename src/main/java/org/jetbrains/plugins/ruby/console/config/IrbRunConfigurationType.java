/*
 * Registers an IRB run configuration type with the IDE. Its name and description come from the
 * Ruby message bundle, and it shows the Ruby script icon. The constructor builds a single factory,
 * and both getConfigurationFactories and getFactory hand out that same factory object.
 */
package org.jetbrains.plugins.ruby.console.config;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ConfigurationTypeUtil;

import icons.RubyIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;

public final class IrbRunConfigurationType implements ConfigurationType {
    /**
     * Fixed identifier returned by getId, which the IDE uses to tell this configuration type apart
     * from others.
     */
    @NonNls public static final String ID = "IrbRunConfigurationType";

    /**
     * Looks up the instance the IDE has registered, rather than making a new one, so callers share
     * its factory.
     */
    public static IrbRunConfigurationType getInstance() {
        return ConfigurationTypeUtil.findConfigurationType(IrbRunConfigurationType.class);
    }

    private final IrbRunConfigurationFactory factory;

    public IrbRunConfigurationType() {
        // Built once per type instance and passed this, so the factory can refer back to its
        // owning type.
        factory = new IrbRunConfigurationFactory(this);
    }

    public String getDisplayName() {
        return RBundle.message("irb.run.configuration.type.name");
    }

    public String getConfigurationTypeDescription() {
        return RBundle.message("irb.run.configuration.type.description");
    }

    public Icon getIcon() {
        return RubyIcons.Ruby.Configuration.Ruby_script;
    }

    @NotNull
    public String getId() {
        return ID;
    }

    public ConfigurationFactory[] getConfigurationFactories() {
        // Each call makes a new one-element array, but the array always holds the same factory.
        return new ConfigurationFactory[] { factory };
    }

    public IrbRunConfigurationFactory getFactory() {
        return factory;
    }
}
