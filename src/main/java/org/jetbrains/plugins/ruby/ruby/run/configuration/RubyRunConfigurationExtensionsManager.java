/*
 * Lets other plugins adjust Ruby run configurations through an extension point. The manager is an
 * application-level service; each call walks all registered extensions and hands each one the same
 * configuration to change in place. One hook runs when a template configuration is set up, the
 * other when a configuration is created from a location.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.Location;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.extensions.Extensions;

import org.jetbrains.annotations.NotNull;

public class RubyRunConfigurationExtensionsManager {
  public static final ExtensionPointName<Extension> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.ruby.runConfigurationExtension");

  public static RubyRunConfigurationExtensionsManager getInstance() {
    return ServiceManager.getService(RubyRunConfigurationExtensionsManager.class);
  }

  public void extendTemplateConfiguration(@NotNull AbstractRubyRunConfiguration configuration) {
    for (Extension extension : Extensions.getExtensions(EP_NAME)) {
      extension.extendTemplateConfiguration(configuration);
    }
  }

  public void extendCreatedConfiguration(@NotNull AbstractRubyRunConfiguration configuration, @NotNull Location location) {
    for (Extension extension : Extensions.getExtensions(EP_NAME)) {
      extension.extendCreatedConfiguration(configuration, location);
    }
  }

  /**
   * Implementations change the configuration they are given in place; nothing is returned.
   */
  public interface Extension {
    void extendTemplateConfiguration(@NotNull AbstractRubyRunConfiguration configuration);

    void extendCreatedConfiguration(@NotNull AbstractRubyRunConfiguration configuration, @NotNull Location location);
  }
}
