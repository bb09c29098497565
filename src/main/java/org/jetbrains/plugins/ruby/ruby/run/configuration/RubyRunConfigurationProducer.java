/*
 * Produces Ruby script run configurations from the Ruby file at a context location.
 * findExistingByElement reuses a configuration whose script path equals the file's path. Otherwise
 * createConfigurationByElement asks the run manager for a new configuration from this type's
 * factory. It fills in the module, working directory and script path, lets the extensions adjust
 * the result, and records the source element that getSourceElement returns.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.Location;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.junit.RuntimeConfigurationProducer;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RFileImpl;
import org.jetbrains.plugins.ruby.ruby.run.configuration.rubyScript.RubyRunConfiguration;

public class RubyRunConfigurationProducer extends RuntimeConfigurationProducer {
  /**
   * The location element behind the last configuration this producer created. It is set only on
   * successful creation and stays null until then.
   */
  private PsiElement sourceElement;

  public RubyRunConfigurationProducer() {
    super(RubyRunConfigurationType.getInstance());
  }

  public PsiElement getSourceElement() {
    return sourceElement;
  }

  @Override
  protected RunnerAndConfigurationSettings findExistingByElement(Location location,
                                                                 @NotNull final List<RunnerAndConfigurationSettings> existingConfigurations,
                                                                 ConfigurationContext context) {
    PsiFile file = location.getPsiElement().getContainingFile();

    if (file instanceof RFileImpl) {
      final VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile == null) {
        return null;
      }
      for (RunnerAndConfigurationSettings settings : existingConfigurations) {
        final RunConfiguration configuration = settings.getConfiguration();
        if (configuration instanceof RubyRunConfiguration) {
          RubyRunConfiguration rubyConfig = (RubyRunConfiguration)configuration;
          // Both paths are trimmed before the exact, case-sensitive comparison, so surrounding
          // whitespace in a stored script path still matches.
          if (rubyConfig.getScriptPath().trim().equals(virtualFile.getPath().trim())) {
            return settings;
          }
        }
      }
    }
    return null;
  }

  @Override
  protected RunnerAndConfigurationSettings createConfigurationByElement(Location location, ConfigurationContext context) {

    final PsiFile file = location.getPsiElement().getContainingFile();
    if (!(file instanceof RFileImpl)) return null;

    Module module = ModuleUtilCore.findModuleForPsiElement(file);

    // Runnable-script filters are consulted only for modules with Ruby support, and a rejection by
    // any one filter stops creation. A file outside any module, or in a non-Ruby module, skips the
    // filters and can still get a configuration, possibly with a null module.
    if (module != null && RModuleUtil.getInstance().hasRubySupport(module)) {
      final RunnableScriptFilter[] runnableScriptFilters = Extensions.getExtensions(RunnableScriptFilter.EP_NAME);
      for (RunnableScriptFilter filter : runnableScriptFilters) {
        if (!filter.isRunnableScript(file, module)) {
          return null;
        }
      }
    }

    final VirtualFile vFile = file.getVirtualFile();
    if (vFile == null) return null;

    // The configuration is named after the file without its extension, e.g. /proj/bin/app.rb gives
    // the name app.
    final String configurationName = vFile.getNameWithoutExtension();
    RunManager runManager = RunManager.getInstance(location.getProject());
    final RunnerAndConfigurationSettings settings =
      runManager.createRunConfiguration(configurationName, getConfigurationFactory());

    final AbstractRubyRunConfiguration runConfiguration = (AbstractRubyRunConfiguration)settings.getConfiguration();
    runConfiguration.setModule(module);

    // A non-blank working directory already present, such as one from the template, is kept.
    // Otherwise the file's folder is used, or null for a file with no parent.
    if (StringUtil.isEmptyOrSpaces(runConfiguration.getWorkingDirectory())) {
      final VirtualFile parent = vFile.getParent();
      runConfiguration.setWorkingDirectory(parent != null ? parent.getPath() : null);
    }

    applyScriptPath(vFile, runConfiguration);

    RubyRunConfigurationExtensionsManager.getInstance().extendCreatedConfiguration(runConfiguration, location);
    sourceElement = location.getPsiElement();
    return settings;
  }

  /**
   * The cast holds because the configuration came from the Ruby script type's factory, which
   * builds RubyRunConfiguration objects.
   */
  private static void applyScriptPath(VirtualFile file, final AbstractRubyRunConfiguration result) {
    ((RubyRunConfiguration)result).setScriptPath(file.getPath());
  }

  /**
   * Returns the same preference constant for any argument, whatever producer it is compared with.
   */
  public int compareTo(Object o) {
    return PREFERED;
  }
}
