// Stand-in for the host IDE's ModuleServiceManager: module services registered in plugin.xml,
// created once per module with the module as their argument.
package com.intellij.openapi.module;

public class ModuleServiceManager {
  public static <T> T getService(Module module, Class<T> serviceClass) {
    return module.getService(serviceClass);
  }
}
