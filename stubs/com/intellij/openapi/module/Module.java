// Stand-in for the host IDE's Module: a module file, its type and its services.
package com.intellij.openapi.module;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Module extends UserDataHolderBase {
  private final Project project;
  private final String moduleFilePath;
  private final String type;
  private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

  Module(Project project, String moduleFilePath, String type) {
    this.project = project;
    this.moduleFilePath = moduleFilePath.replace(File.separatorChar, '/');
    this.type = type;
  }

  public String getName() {
    String name = new File(moduleFilePath).getName();
    return name.endsWith(".iml") ? name.substring(0, name.length() - 4) : name;
  }

  public Project getProject() {
    return project;
  }

  public String getModuleFilePath() {
    return moduleFilePath;
  }

  /** "type" gives the module type, as written in the module file. */
  public String getOptionValue(String key) {
    // Any other key gives null here, whatever the module file holds; the IDE reads any option
    // stored there.
    return "type".equals(key) ? type : null;
  }

  synchronized <T> T getService(Class<T> type) {
    if (!services.containsKey(type)) {
      String implementation = ApplicationManager.getApplication().getServiceImplementation(type);
      if (implementation == null) return null;
      services.put(type, Application.newInstance(implementation, this));
    }
    return type.cast(services.get(type));
  }
}
