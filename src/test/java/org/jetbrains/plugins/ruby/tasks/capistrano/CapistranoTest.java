/*
 * Checks Capistrano support against a project folder the constructor writes; JUnit makes one
 * instance per test, so each test gets a fresh folder. The Capfile loads config/deploy.rb, which
 * defines the task mark. Opening the project lists tasks, registers one action per task and
 * refreshes on a Capfile file event, and running an action runs the task. Other tests check that a
 * module without an SDK lists no task, that the three Capistrano files resolve symbols in the
 * configuration class, and that the set and task parameter definitions hold the expected values.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano;

import com.intellij.notification.Notification;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.NewBaseParamDefProvider;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.RubySymbolProviderBase;
import org.jetbrains.plugins.ruby.tasks.capistrano.actions.CapistranoAction;
import org.jetbrains.plugins.ruby.tasks.capistrano.task.CapistranoTask;
import org.junit.Test;

import static org.junit.Assert.*;

public class CapistranoTest {
  /**
   * Besides loading deploy.rb, the Capfile prints to standard output and warns on standard error,
   * and the warning text careful must come back in the last notification.
   */
  private static final String CAPFILE = "require 'capistrano/dsl'\ninclude Capistrano::DSL\nset :stage, :local\nputs 'Loading'\nwarn 'careful'\nload 'config/deploy.rb'\n";
  private final Path dir;

  public CapistranoTest() throws Exception {
    dir = Files.createTempDirectory("cap");
    Files.createDirectories(dir.resolve("config/deploy"));
    Files.writeString(dir.resolve("Capfile"), CAPFILE);
    // mark writes a file named marked into the folder, which shows the action really ran the task.
    Files.writeString(dir.resolve("config/deploy.rb"), "desc 'Marks the folder'\ntask :mark do\n  File.write('marked', '')\nend\n");
    Files.writeString(dir.resolve("config/deploy/production.rb"), "");
    // other.rb is ordinary Ruby outside the Capistrano files and must get no Capistrano symbol
    // scope.
    Files.writeString(dir.resolve("other.rb"), "class Configuration\nend\n");
  }

  private Module open() throws Exception {
    return ModuleManager.getInstance(ProjectManager.getInstance().loadAndOpenProject(dir.toString())).getModules()[0];
  }

  private VirtualFile file(String path) {
    return LocalFileSystem.getInstance().findFileByIoFile(dir.resolve(path).toFile());
  }

  private static Map<String, String> tasks(Module module) {
    Map<String, String> result = new HashMap<String, String>();
    // Maps each task name to its description; tasks sharing a name would keep only the last
    // description.
    for (CapistranoTask task : CapistranoTaskModuleCache.getInstance(module).getTasks()) result.put(task.getName(), task.getDescription());
    return result;
  }

  @Test
  public void tasksAreListedRegisteredRefreshedAndRun() throws Exception {
    Module module = open();
    assertEquals(Collections.singletonMap("mark", "Marks the folder"), tasks(module));
    assertTrue(Notification.SHOWN.get(Notification.SHOWN.size() - 1).getContent().contains("careful"));
    CapistranoAction action = CapistranoTaskModuleCache.getInstance(module).getActionByName("mark");
    // Each task's action is registered in ActionManager as capistrano: plus its name, and the
    // cached action is that same object.
    assertSame(action, ActionManager.getInstance().getAction("capistrano: mark"));

    Files.writeString(dir.resolve("Capfile"), CAPFILE + "desc 'Later'\ntask :later do\nend\n");
    // The fired file event makes the cache read the tasks again, after which later is listed and
    // its action registered.
    VirtualFileManager.getInstance().fireFileEvent(file("Capfile"), false);
    assertEquals("Later", tasks(module).get("later"));
    assertNotNull(ActionManager.getInstance().getAction("capistrano: later"));

    // The data context holds just the module under the MODULE key.
    action.actionPerformed(new AnActionEvent(null, SimpleDataContext.getSimpleContext(
      Collections.<String, Object>singletonMap(LangDataKeys.MODULE.getName(), module), null), "", null, null, 0));
    // The task ends asynchronously, so marked is polled every 100 ms up to 200 times, 20 s in all.
    for (int i = 0; i < 200 && file("marked") == null; i++) Thread.sleep(100);
    assertNotNull(file("marked"));
  }

  @Test
  public void moduleWithoutRubySdkListsNoTask() throws Exception {
    Module module = open();
    // With no SDK set, getTasks gives an empty collection, not null.
    ModuleRootManager.getInstance(module).setSdk(null);
    assertTrue(CapistranoTaskModuleCache.getInstance(module).getTasks().isEmpty());
  }

  @Test
  public void capistranoFilesAreEvaluatedInTheConfiguration() throws Exception {
    PsiManager psi = PsiManager.getInstance(open().getProject());
    RubySymbolProviderBase provider = (RubySymbolProviderBase)ApplicationManager.getApplication()
      .getExtensions("org.jetbrains.plugins.ruby.symbolProvider").get(0);
    for (String path : new String[]{"Capfile", "config/deploy.rb", "config/deploy/production.rb"}) {
      // Each Capistrano file resolves its symbols in a file whose path contains
      // /capistrano/configuration; the path doubles as the failure message.
      String found = provider.getSymbolScope(psi.findFile(file(path))).getFile().getPath();
      assertTrue(found, found.contains("/capistrano/configuration"));
    }
    assertNull(provider.getSymbolScope(psi.findFile(file("other.rb"))));
  }

  @Test
  public void setDefinitionsOfferScmValuesAndAdminRunner() {
    NewBaseParamDefProvider provider = (NewBaseParamDefProvider)ApplicationManager.getApplication()
      .getExtensions("org.jetbrains.plugins.ruby.paramDefProvider").get(0);
    // The set definition must offer these SCM symbols for :scm and mention admin_runner; the task
    // definition must accept a :hosts hash.
    String set = provider.getParamDef("Capistrano::Configuration::Variables", "set").getText();
    assertTrue(set, set.contains("seq(:scm, mayBeOneOf(:accurev, :bzr, :cvs, :darcs, :git, :mercurial, :perforce, :subversion, :none))"));
    assertTrue(set.contains("admin_runner"));
    assertTrue(provider.getParamDef("Capistrano::Configuration::Namespaces", "task").getText().contains("hash(:hosts => _)"));
  }
}
