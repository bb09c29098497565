/*
 * Opens a folder holding a gemspec and three module files, twice, and checks that conversion adds
 * exactly one Gem facet to ruby/ruby.iml. The Java module and the Ruby module under lib/x must
 * stay byte for byte unchanged, and the second open must not add the facet again.
 */
package org.jetbrains.plugins.ruby.config;

import static org.junit.Assert.assertEquals;

import com.intellij.openapi.project.ProjectManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RubyModuleConverterTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private File module(String path, String type) throws Exception {
    File file = new File(dir.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), "<module type=\"" + type + "\"/>");
    return file;
  }

  private static int gemFacets(File file) throws Exception {
    // Limit -1 keeps trailing empty pieces, so pieces minus one counts the Gem facet openings even
    // when one ends the text.
    return Files.readString(file.toPath()).split("<facet type=\"gem\" name=\"Gem\"", -1).length - 1;
  }

  @Test
  public void addsGemFacetOnceToRubyModulesOfGems() throws Exception {
    dir.newFile("my.gemspec");
    File ruby = module("ruby/ruby.iml", "RUBY_MODULE");
    File java = module("java/java.iml", "JAVA_MODULE");
    File other = module("lib/x/other.iml", "RUBY_MODULE");
    for (int i = 0; i < 2; i++) {
      ProjectManager.getInstance().loadAndOpenProject(dir.getRoot().getPath());
      assertEquals(1, gemFacets(ruby));
    }
    assertEquals("<module type=\"JAVA_MODULE\"/>", Files.readString(java.toPath()));
    assertEquals("<module type=\"RUBY_MODULE\"/>", Files.readString(other.toPath()));
  }
}
