// Stand-in for the host IDE's ModuleManager: the modules of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
  private static final Key<ModuleManager> KEY = Key.create("ModuleManager");
  private final Project project;
  private final List<Module> modules = new ArrayList<Module>();

  private ModuleManager(Project project) {
    this.project = project;
  }

  public static synchronized ModuleManager getInstance(Project project) {
    ModuleManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new ModuleManager(project);
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  /**
   * Needs no write action here, unlike the host, whose newModule asserts write access.
   */
  public Module newModule(String filePath, String moduleTypeId) {
    Module module = new Module(project, filePath, moduleTypeId);
    modules.add(module);
    return module;
  }

  public Module[] getModules() {
    return modules.toArray(new Module[0]);
  }
}
