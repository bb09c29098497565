/*
 * Abstract application service listing gem commands per SDK. getInstance fetches the registered
 * implementation from ServiceManager.
 */
package org.jetbrains.plugins.ruby.command.run.cache;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class GemCommandsCache {
  public static GemCommandsCache getInstance() {
    return ServiceManager.getService(GemCommandsCache.class);
  }

  public abstract Set<GemCommand> getGemCommands(@NotNull Sdk sdk);
}
