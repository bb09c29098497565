/*
 * Checks how GemCommandsCache finds a Ruby SDK's commands: each extensionless file in the home's
 * bin folder becomes a GemCommand, unless an executable bin/ruby prints another folder, which is
 * then listed instead. A home with no bin folder, or no home at all, gives an empty set, and an
 * SDK of another type gives null. The shared instance is asked twice in the first test, so a
 * repeated call must reflect files added since the last one.
 */
package org.jetbrains.plugins.ruby.command.run.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GemCommandsCacheTest {
  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  @Test
  public void listsExtensionlessFilesOfGemBinFolder() throws Exception {
    home.newFolder("bin");
    // rake.bat is created so that the expected set proves names with an extension are left out.
    for (String name : new String[]{"rake", "rake.bat", "rspec"}) home.newFile("bin/" + name);
    ProjectJdkImpl sdk = new ProjectJdkImpl("ruby", new RubySdkType(), home.getRoot().getPath());
    assertEquals(new HashSet<GemCommand>(Arrays.asList(new GemCommand("rake"), new GemCommand("rspec"))), GemCommandsCache.getInstance().getGemCommands(sdk));
    // An interpreter that runs names the folder: Gem.bindir
    File ruby = home.newFile("bin/ruby");
    // The script prints the gems folder path, so once bin/ruby can run, only gems/cap is listed
    // and bin's own files, ruby included, drop out.
    Files.writeString(ruby.toPath(), "#!/bin/sh\nprintf " + home.newFolder("gems") + "\n");
    ruby.setExecutable(true);
    home.newFile("gems/cap");
    assertEquals(Collections.singleton(new GemCommand("cap")), GemCommandsCache.getInstance().getGemCommands(sdk));
  }

  @Test
  public void emptyWithoutBinFolderAndNullForOtherSdk() {
    String path = home.getRoot().getPath();
    GemCommandsCache cache = GemCommandsCache.getInstance();
    assertEquals(Collections.emptySet(), cache.getGemCommands(new ProjectJdkImpl("ruby", new RubySdkType(), path)));
    assertEquals(Collections.emptySet(), cache.getGemCommands(new ProjectJdkImpl("ruby", new RubySdkType(), null)));
    assertNull(cache.getGemCommands(new ProjectJdkImpl("java", new SdkType("JavaSDK") {
      public String suggestHomePath() {
        return null;
      }
    }, path)));
  }
}
