// Stand-in for the host IDE's ApplicationManager: the first call starts the stand-in host.
package com.intellij.openapi.application;

public class ApplicationManager {
  private static Application application;

  public static synchronized Application getApplication() {
    if (application == null) {
      application = new Application();
      try {
        application.load();
      }
      catch (Exception e) {
        application = null;
        throw new RuntimeException("Cannot load the plug-ins", e);
      }
    }
    return application;
  }
}
