// Stand-in for the host IDE's ServiceManager: application services registered in plugin.xml.
package com.intellij.openapi.components;

import com.intellij.openapi.application.ApplicationManager;

public class ServiceManager {
  public static <T> T getService(Class<T> serviceClass) {
    return ApplicationManager.getApplication().getService(serviceClass);
  }
}
