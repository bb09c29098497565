// Stand-in for the host IDE's PsiManager: a file's extension (or name) names its language through the
// registered fileType entries, and that language's registered parserDefinition makes its PSI file.
package com.intellij.psi;

import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Arrays;

import org.jdom.Element;

public class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");
  private final Project project;

  private PsiManager(Project project) {
    this.project = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    PsiManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new PsiManager(project);
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  public Project getProject() {
    return project;
  }

  public PsiFile findFile(VirtualFile file) {
    Application application = ApplicationManager.getApplication();
    for (Element fileType : application.getExtensionElements("com.intellij.fileType")) {
      boolean byName = Arrays.asList(fileType.getAttributeValue("fileNames", "").split(";")).contains(file.getName());
      if (byName || Arrays.asList(fileType.getAttributeValue("extensions", "").split(";")).contains(file.getExtension())) {
        for (Element parser : application.getExtensionElements("com.intellij.lang.parserDefinition")) {
          if (parser.getAttributeValue("language").equals(fileType.getAttributeValue("language"))) {
            return ((ParserDefinition)application.getExtensionInstance(parser)).createFile(new FileViewProvider(this, file));
          }
        }
      }
    }
    return null;
  }
}
