// Stand-in for the host IDE's ProjectManager: opens a folder as a project. Each .iml file in it
// is a module; a folder without one gets a single Ruby module. Modules use the first SDK found.
package com.intellij.openapi.project;

import com.intellij.conversion.ConversionService;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jdom.input.SAXBuilder;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static ProjectManager getInstance() {
    return INSTANCE;
  }

  public Project loadAndOpenProject(String path) throws Exception {
    ApplicationManager.getApplication();
    File dir = new File(path).getCanonicalFile();
    Project project = new Project(dir.getPath().replace(File.separatorChar, '/'));
    ModuleManager moduleManager = ModuleManager.getInstance(project);
    List<File> moduleFiles = findModuleFiles(dir);
    ConversionService.convertModules(moduleFiles);
    for (File moduleFile : moduleFiles) {
      moduleManager.newModule(moduleFile.getPath(), new SAXBuilder().build(moduleFile).getRootElement().getAttributeValue("type"));
    }
    if (moduleFiles.isEmpty()) moduleManager.newModule(new File(dir, dir.getName() + ".iml").getPath(), "RUBY_MODULE");
    Sdk[] sdks = ProjectJdkTable.getInstance().getAllJdks();
    for (Module module : moduleManager.getModules()) {
      if (sdks.length > 0) ModuleRootManager.getInstance(module).setSdk(sdks[0]);
    }
    return project;
  }

  private static List<File> findModuleFiles(File dir) throws IOException {
    try (Stream<Path> paths = Files.walk(dir.toPath())) {
      return paths.filter(p -> p.toString().endsWith(".iml")).sorted().map(Path::toFile).collect(Collectors.toList());
    }
  }
}
