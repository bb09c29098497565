/*
 * Recognizes Capistrano files by name or path, and finds the cap executable of an SDK.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class CapistranoUtil {
  public static boolean isCapfile(@Nullable VirtualFile file) {
    return file != null && "Capfile".equals(file.getName());
  }

  public static boolean isDeployFile(@Nullable VirtualFile file) {
    // Matches deploy.rb directly under a config folder, or one file directly in config/deploy,
    // e.g. /app/config/deploy.rb and /app/config/deploy/staging.rb, but no deeper file.
    return file != null && file.getPath().matches(".*/config/deploy(/[^/]+)?\\.rb");
  }

  @Nullable
  public static String getCapistranoExecutable(@Nullable Sdk sdk, Module module) {
    // Only an existing file named cap in the SDK's bin folder counts; a null SDK or a missing file
    // gives null.
    final File cap = sdk == null ? null : new File(RubySdkType.getBinPath(sdk), "cap");
    return cap != null && cap.isFile() ? cap.getPath() : null;
  }

  /**
   * Capistrano 3 lists its tasks with -T; -vT prints only its version.
   */
  public static String[] getTaskListingArgs(Module module) {
    return new String[]{"-T"};
  }
}
