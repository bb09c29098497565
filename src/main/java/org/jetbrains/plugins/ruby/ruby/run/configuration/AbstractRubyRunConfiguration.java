/*
 * Holds the settings shared by Ruby run configurations: the module, the interpreter arguments, the
 * working directory and the environment. The text settings are never null, because they start as
 * empty strings and the setters turn null into an empty string, so command-line code can read them
 * without checks. The SDK is not stored; it is looked up from the current module each time it is
 * asked for.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;

public abstract class AbstractRubyRunConfiguration extends RunConfigurationBase {
  @Nullable
  private Module module;
  @NotNull
  private String rubyArgs = "";
  @NotNull
  private String workingDirectory = "";
  /**
   * Insertion-ordered, so variables keep the order in which they were added.
   */
  @NotNull
  private Map<String, String> envs = new LinkedHashMap<String, String>();

  protected AbstractRubyRunConfiguration(@NotNull Project project, @NotNull ConfigurationFactory factory, @NotNull String name) {
    super(project, factory, name);
  }

  @Nullable
  public Module getModule() {
    return module;
  }

  public void setModule(@Nullable Module module) {
    this.module = module;
  }

  @Nullable
  public Sdk getSdk() {
    return RModuleUtil.getInstance().findRubySdkForModule(module);
  }

  @NotNull
  public String getRubyArgs() {
    return rubyArgs;
  }

  public void setRubyArgs(@Nullable String rubyArgs) {
    this.rubyArgs = rubyArgs == null ? "" : rubyArgs;
  }

  @NotNull
  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setWorkingDirectory(@Nullable String workingDirectory) {
    this.workingDirectory = workingDirectory == null ? "" : workingDirectory;
  }

  /**
   * The map itself: entries put into it are passed to the process.
   */
  @NotNull
  public Map<String, String> getEnvs() {
    return envs;
  }

  @Override
  public AbstractRubyRunConfiguration clone() {
    // super.clone copies fields shallowly, so without a fresh map the copy and the original would
    // share one environment and an edit to either would change both.
    final AbstractRubyRunConfiguration copy = (AbstractRubyRunConfiguration)super.clone();
    copy.envs = new LinkedHashMap<String, String>(envs);
    return copy;
  }
}
