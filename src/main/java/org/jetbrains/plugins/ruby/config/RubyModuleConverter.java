/*
 * Converts old Ruby module settings by adding a gem facet element. isConversionNeeded asks for it
 * only when the module type is RUBY_MODULE, no facet with this ID exists yet, and a .gemspec file
 * sits in the directory two levels above the module file. process then adds that facet.
 */
package org.jetbrains.plugins.ruby.config;

import com.intellij.conversion.CannotConvertException;
import com.intellij.conversion.ConversionProcessor;
import com.intellij.conversion.ModuleSettings;

import java.io.File;
import java.io.FileFilter;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.gem.application.facet.GemFacetType;

public class RubyModuleConverter extends ConversionProcessor<ModuleSettings> {

  public static final String ID = GemFacetType.ID.toString();
  public static final String FACET = "FacetManager";

  @Override
  public boolean isConversionNeeded(final ModuleSettings moduleSettings) {
    if ("RUBY_MODULE".equals(moduleSettings.getModuleType())
        && moduleSettings.getFacetElements(ID).size() == 0) {

      // The module file's grandparent directory: for /p/.idea/m.iml this is /p.
      File rootDir = moduleSettings.getModuleFile().getParentFile().getParentFile();

      if (rootDir.isDirectory()) {
        return rootDir.listFiles(new GemspecFileFilter()).length > 0;
      }
    }

    return false;
  }

  @Override
  public void process(final ModuleSettings moduleSettings) throws CannotConvertException {
    // Registers the facet under ID with the name "Gem" and an empty FacetManager element as its
    // configuration.
    moduleSettings.addFacetElement(ID, "Gem", new Element(FACET));
  }

  private static class GemspecFileFilter implements FileFilter {
    public boolean accept(@NotNull final File file) {
        // Only the name suffix is tested, so a directory named x.gemspec also counts.
        return file.getName().endsWith(".gemspec");
    }
  }
}
