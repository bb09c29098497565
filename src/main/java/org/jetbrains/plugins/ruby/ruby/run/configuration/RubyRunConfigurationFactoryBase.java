/*
 * Base run-configuration factory for Ruby. A supplied function builds each template configuration.
 * The template then gets default interpreter arguments and is passed to the registered extensions.
 * Configurations created from a template get a default module. Subclasses supply the builder
 * through the two-argument constructor or setFactoryMethod, and may override
 * initTemplateDefaultParams and initWithDefaultModule to change the defaults.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.util.Function;
import com.intellij.util.PlatformUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.RubyUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class RubyRunConfigurationFactoryBase extends ConfigurationFactory {
  /**
   * Builds new template configurations. It must be set before createTemplateConfiguration runs,
   * since that method calls it with no null check.
   */
  private Function<Project, AbstractRubyRunConfiguration> factoryMethod;

  public RubyRunConfigurationFactoryBase(@NotNull final ConfigurationType type) {
    super(type);
  }

  public RubyRunConfigurationFactoryBase(@NotNull final ConfigurationType type, final Function<Project, AbstractRubyRunConfiguration> function) {
    super(type);
    setFactoryMethod(function);
  }

  @Override
  public boolean isApplicable(@NotNull Project project) {
    // Offered inside RubyMine whether or not an SDK exists; elsewhere only when a valid Ruby SDK
    // is configured.
    return PlatformUtils.isRubyMine() || RubySdkType.hasValidRubySdk();
  }

  protected void setFactoryMethod(@NotNull final Function<Project, AbstractRubyRunConfiguration> factoryMethod) {
    this.factoryMethod = factoryMethod;
  }

  @Override
  public RunConfiguration createTemplateConfiguration(Project project) {
    final AbstractRubyRunConfiguration result = factoryMethod.fun(project);
    // Defaults are applied before the extensions run, so an extension sees the interpreter
    // arguments and can change them.
    initTemplateDefaultParams(result);
    RubyRunConfigurationExtensionsManager.getInstance().extendTemplateConfiguration(result);
    return result;
  }

  @Override
  public RunConfiguration createConfiguration(String name, RunConfiguration template) {
    AbstractRubyRunConfiguration result = (AbstractRubyRunConfiguration)super.createConfiguration(name, template);
    // Passing null as the module makes setDefaultModule pick the project's first Ruby-enabled
    // module.
    setDefaultModule(template.getProject(), null, result);
    return result;
  }

  protected void initTemplateDefaultParams(final AbstractRubyRunConfiguration result) {
    result.setRubyArgs(RunConfigurationUtil.collectArguments(RubyUtil.SYNC_IO_ARGUMENTS));
  }

  protected void setDefaultModule(Project project, @Nullable Module module, AbstractRubyRunConfiguration result) {
    Module defModule = module;
    if (defModule == null) {
      // With no module given, the first module with Ruby support is used. If the project has none,
      // the configuration's module is left as it was.
      final Module[] modules = RModuleUtil.getInstance().getAllModulesWithRubySupport(project);
      defModule = modules.length > 0 ? modules[0] : null;
    }
    if (defModule != null) {
      initWithDefaultModule(result, defModule);
    }
  }

  protected void initWithDefaultModule(final AbstractRubyRunConfiguration result, @NotNull final Module module) {
    result.setModule(module);
  }
}
