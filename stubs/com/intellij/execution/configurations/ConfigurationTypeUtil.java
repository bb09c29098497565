// Stand-in for the host IDE's ConfigurationTypeUtil: the registered configurationType of a class.
package com.intellij.execution.configurations;

import com.intellij.openapi.application.ApplicationManager;

public class ConfigurationTypeUtil {
  public static <T extends ConfigurationType> T findConfigurationType(Class<T> configurationTypeClass) {
    for (Object type : ApplicationManager.getApplication().getExtensions("com.intellij.configurationType")) {
      if (configurationTypeClass.isInstance(type)) return configurationTypeClass.cast(type);
    }
    throw new IllegalStateException(configurationTypeClass + " is not registered");
  }
}
