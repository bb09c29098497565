/*
 * Lists the commands a Ruby SDK's gems provide. It scans the SDK's gem bin folder on the local
 * file system and keeps each entry whose name has no extension.
 */
package org.jetbrains.plugins.ruby.command.run.cache;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.HashSet;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil;

public class GemCommandsCacheImpl extends GemCommandsCache {
  public Set<GemCommand> getGemCommands(@NotNull final Sdk sdk) {
    final Set<GemCommand> result = new HashSet<GemCommand>();

    // A non-Ruby SDK gets null, unlike the empty set returned when the bin folder is missing or
    // every entry in it has an extension.
    if (!(sdk.getSdkType() instanceof RubySdkType)) {
      return null; //not a Ruby SDK
    }

    final String gemsBinLocation = RubySdkUtil.getGemsBinFolderPath(sdk);
    final VirtualFile gemsBinFolder = LocalFileSystem.getInstance().findFileByPath(gemsBinLocation);

    if (gemsBinFolder != null) {
      for (final VirtualFile child : gemsBinFolder.getChildren()) {
        final String extension = child.getExtension();
        // For example "rake" is kept as a command and "rake.bat" is skipped.
        if (extension == null || extension.isEmpty()) {
          result.add(new GemCommand(child.getName()));
        }
      }
    }
    return result;
  }
}
