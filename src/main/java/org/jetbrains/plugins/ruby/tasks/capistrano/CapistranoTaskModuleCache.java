/*
 * Declares the per-module service that holds Capistrano tasks and the actions built from them;
 * callers obtain it through getInstance and can ask it to refresh.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleServiceManager;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.tasks.capistrano.actions.CapistranoAction;
import org.jetbrains.plugins.ruby.tasks.capistrano.task.CapistranoTask;

public abstract class CapistranoTaskModuleCache {
    public abstract CapistranoAction getActionByName(String name);

    /**
     * Fetches whatever implementation is registered as a module service for this abstract class,
     * so callers never construct one directly.
     */
    public static CapistranoTaskModuleCache getInstance(@NotNull Module module) {
        return ModuleServiceManager.getService(module, CapistranoTaskModuleCache.class);
    }

    public abstract Set<CapistranoTask> getTasks();

    public abstract Collection<CapistranoAction> getActions();

    public abstract void refresh();
}
