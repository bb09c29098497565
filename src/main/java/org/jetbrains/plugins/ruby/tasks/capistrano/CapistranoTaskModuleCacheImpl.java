/*
 * Fills a module's Capistrano task list by running the cap executable with CapistranoUtil's
 * listing arguments and parsing its standard output, then registers one IDE action per task. Task
 * names and descriptions live in taskDescriptions; on each call getTasks rebuilds CapistranoTask
 * objects from that map, and registerCapistranoActions turns them into actions stored by task name
 * in actionsByName. The constructor runs the listing and then registration, and a VFS listener
 * repeats both through refresh whenever a file named Capfile changes or is created.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionModes;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileAdapter;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.util.containers.hash.HashSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.intellij.lang.annotations.Language;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.run.RubyScriptRunner;
import org.jetbrains.plugins.ruby.ruby.run.RunnerUtil;
import org.jetbrains.plugins.ruby.tasks.capistrano.actions.CapistranoAction;
import org.jetbrains.plugins.ruby.tasks.capistrano.task.CapistranoTask;
import org.jetbrains.plugins.ruby.tasks.capistrano.task.CapistranoTaskImpl;

public class CapistranoTaskModuleCacheImpl extends CapistranoTaskModuleCache {
  /**
   * The logger category is the abstract CapistranoTaskModuleCache class rather than this
   * implementation.
   */
  private static final Logger                       LOG = Logger.getInstance(CapistranoTaskModuleCache.class);
                                                              
  /**
   * Group 1 is the task name, made of word characters and colons after cap and one whitespace
   * character; group 2 is the rest after more whitespace and an optional hash sign. For cap
   * deploy:setup   # Prepares servers it yields deploy:setup and Prepares servers after trimming,
   * while a bare cap deploy with no trailing whitespace does not match.
   */
  @SuppressWarnings({"RegExpSimplifiable"})                           
  @Language("RegExp")                                                 
  private static final String TASK_LINE_REGEX          = "^cap\\s([\\w:]+)\\s+#?(.*)";
  private static final Pattern TASK_LINE_PATTERN       = Pattern.compile(TASK_LINE_REGEX);

  /**
   * Maps task name to description; only the listing run puts entries and only refresh empties it,
   * and getTasks reads from it.
   */
  private              Map<String,String>           taskDescriptions = new HashMap<String,String>();
  /**
   * A single set that getTasks clears and refills, so a set returned earlier changes on the next
   * call.
   */
  private              Set<CapistranoTask>          tasks            = new HashSet<CapistranoTask>();

  @NotNull
  private final Module  module;
  @NotNull
  private final Project project;

  /**
   * Keyed by the bare task name, while the ActionManager id also carries ACTION_ID_PREFIX.
   */
  private Map<String, CapistranoAction>                actionsByName     = new HashMap<String, CapistranoAction>();
  private static final String                          ACTION_ID_PREFIX  = "capistrano: ";

  /**
   * The listing must run before registration because registerCapistranoActions reads the tasks
   * built from taskDescriptions; the file listener is added last.
   */
  public CapistranoTaskModuleCacheImpl(@NotNull Module module) {
    this.module = module;
    this.project = this.module.getProject();
    initializeTasks();
    registerCapistranoActions(ActionManager.getInstance());
    VirtualFileManager.getInstance().addVirtualFileListener(new CapistranoFileChangeListener());
  }

  @Override
  public Collection<CapistranoAction> getActions() {
    return actionsByName.values();
  }

  /**
   * For example, the task deploy:setup gives the id capistrano: deploy:setup.
   */
  private static String generateActionId(@NotNull String taskName) {
    return ACTION_ID_PREFIX + taskName;
  }

  /**
   * Returns without touching taskDescriptions when the project is disposed or when the Ruby SDK,
   * base directory or cap executable cannot be found.
   */
  public void initializeTasks() {
    if (project.isDisposed()) {
      return;
    }
    final Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
    final VirtualFile projectRoot = project.getBaseDir();
    final String executable = CapistranoUtil.getCapistranoExecutable(sdk, module);

    LOG.info("Initializing tasks for " + module.getName());
    if (sdk == null || projectRoot == null || executable == null) {
      LOG.info("Unable to initialize tasks for " + module.getName());
      return;
    }
    // SameThreadMode runs the script inside this runnable, so the output is complete by the time
    // parsing starts.
    Runnable listing = new Runnable() {
      @Override
      public void run() {
        try {
          ProcessOutput output = RubyScriptRunner.runRubyScript(sdk, module, executable, projectRoot.getPath(), new ExecutionModes.SameThreadMode(),
                                                                null, null, CapistranoUtil.getTaskListingArgs(module));
          if (output == null) {
            LOG.warn("No capistrano tasks listed, output is null for module " + module.getName());
            return;
          }
          // Stderr is passed to RunnerUtil for reporting before stdout is parsed; lines that don't
          // match TASK_LINE_PATTERN are only logged at debug level.
          RunnerUtil.reportErrorsIfNeeded(project, "Errors", executable, output.getStderr());

          String text = output.getStdout();
          LOG.debug("output of `cap -vT`\n" + text);
          for (String line : StringUtil.splitByLines(text)) {
            final Matcher matcher = TASK_LINE_PATTERN.matcher(line);
            if (matcher.matches()) {
              final String taskName = matcher.group(1).trim();
              final String taskDescription = matcher.group(2).trim();
              // A task name that appears again overwrites the earlier description.
              taskDescriptions.put(taskName, taskDescription);
            } else {
              LOG.debug("Unable to parse line \"" + line + "\"");
            }
          }
        }
        catch (ExecutionException e) {
          // The failure is only logged, and the run still reaches the initialized message below
          // with whatever descriptions were gathered.
          LOG.error(e);
        }
        LOG.info("Tasks for " + module.getName() + " initialized");
        if (LOG.isDebugEnabled()) {
          for (Map.Entry entry : taskDescriptions.entrySet()) {
            LOG.debug(entry.getKey() + " - " + entry.getValue());
          }
        }
      }
    };
    // Runs the listing under a progress dialog that cannot be cancelled (the false argument) and
    // returns once it finishes.
    ProgressManager.getInstance().runProcessWithProgressSynchronously(listing, "Getting Capistrano tasks", false, project);
  }

  @Override
  public CapistranoAction getActionByName(String name) {
    return actionsByName.get(name);
  }

  @Override
  public Set<CapistranoTask> getTasks() {
    // Each call builds fresh CapistranoTaskImpl objects from taskDescriptions into the shared set.
    tasks.clear();
    for (String name : taskDescriptions.keySet()) {
      CapistranoTaskImpl task = new CapistranoTaskImpl(name, taskDescriptions.get(name));
      tasks.add(task);
    }
    return tasks;
  }

  /**
   * An id the ActionManager already knows is skipped and its task is not put into actionsByName,
   * so a later run adds only tasks new to the IDE and leaves earlier entries in place.
   */
  private void registerCapistranoActions(@NotNull ActionManager actionManager) {
    for (CapistranoTask task : getTasks()) {
      final String taskName = task.getName();
      final String actionId = generateActionId(taskName);
      if (!isActionRegistered(actionManager, actionId)) {
        CapistranoAction action = new CapistranoAction(task);
        actionsByName.put(taskName, action);
        actionManager.registerAction(actionId, action);
      }
    }
  }

  @Override
  public void refresh() {
    // Clearing first drops descriptions of tasks no longer listed, though actions registered
    // earlier stay registered.
    taskDescriptions.clear();
    initializeTasks();
    registerCapistranoActions(ActionManager.getInstance());
  }

  private static boolean isActionRegistered(ActionManager actionManager, String actionId) {
    return actionManager.getAction(actionId) != null;
  }

  private class CapistranoFileChangeListener extends VirtualFileAdapter {
    @Override
    public void contentsChanged(@NotNull VirtualFileEvent event) {
      // Matches any file named exactly Capfile, wherever it is, and reruns the full listing on the
      // thread that delivers the event.
      if ("Capfile".equals(event.getFile().getName())) {
        refresh();
      }
    }

    @Override
    public void fileCreated(@NotNull VirtualFileEvent event) {
      if ("Capfile".equals(event.getFile().getName())) {
        refresh();
      }
    }
  }
}
