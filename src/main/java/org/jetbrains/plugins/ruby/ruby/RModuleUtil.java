/*
 * Singleton that decides which modules support Ruby. A module qualifies if its type option is
 * RUBY_MODULE or its module SDK is of RubySdkType. getAllModulesWithRubySupport filters the
 * project's modules by that test and keeps their order.
 */
package org.jetbrains.plugins.ruby.ruby;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class RModuleUtil {
  private static final RModuleUtil INSTANCE = new RModuleUtil();
  public static final String RUBY_MODULE = "RUBY_MODULE";

  public static RModuleUtil getInstance() {
    return INSTANCE;
  }

  public boolean hasRubySupport(@NotNull Module module) {
    // The option test runs first, so the SDK is looked up only for modules that are not marked.
    return RUBY_MODULE.equals(module.getOptionValue("type")) || findRubySdkForModule(module) != null;
  }

  @NotNull
  public Module[] getAllModulesWithRubySupport(@NotNull Project project) {
    return Arrays.stream(ModuleManager.getInstance(project).getModules()).filter(this::hasRubySupport).toArray(Module[]::new);
  }

  @Nullable
  public Sdk findRubySdkForModule(@Nullable Module module) {
    // A null module, a module without an SDK, or one with a non-Ruby SDK all yield null.
    final Sdk sdk = module == null ? null : ModuleRootManager.getInstance(module).getSdk();
    return sdk != null && sdk.getSdkType() instanceof RubySdkType ? sdk : null;
  }
}
