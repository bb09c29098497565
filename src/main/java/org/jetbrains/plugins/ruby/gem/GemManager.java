/*
 * Singleton that asks an SDK's Ruby interpreter for its gem folders. It runs a one-line script and
 * reads the script's standard output one line per folder.
 */
package org.jetbrains.plugins.ruby.gem;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.projectRoots.Sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

public class GemManager {
  private static final GemManager INSTANCE = new GemManager();

  public static GemManager getInstance() {
    return INSTANCE;
  }

  /**
   * The gem folders of the SDK as file:// URLs, its GEM_HOME first, as its interpreter reports them.
   */
  @NotNull
  public List<String> getGemRootUrlsForSDK(@NotNull Sdk sdk) {
    final GeneralCommandLine cmdLine = new GeneralCommandLine();
    cmdLine.setExePath(RubySdkType.getInterpreterPath(sdk));
    cmdLine.getParametersList().add("-e", "puts(([Gem.dir] + Gem.path).uniq)");
    final List<String> urls = new ArrayList<String>();
    try {
      final BufferedReader reader = new BufferedReader(new InputStreamReader(cmdLine.createProcess().getInputStream()));
      // The loop ends at end of stream, once the interpreter closes its output.
      for (String line; (line = reader.readLine()) != null; ) {
        urls.add("file://" + line);
      }
    }
    catch (ExecutionException | IOException e) {
      // No interpreter to ask: no gem folders.
    }
    // A failed start or read returns the lines collected so far, which may be none.
    return urls;
  }
}
