/*
 * Supplies a project converter whose only custom step is the module file converter. Each call
 * creates a fresh RubyModuleConverter, so no conversion state is shared between modules.
 */
package org.jetbrains.plugins.ruby.config;

import com.intellij.conversion.ConversionProcessor;
import com.intellij.conversion.ConverterProvider;
import com.intellij.conversion.ModuleSettings;
import com.intellij.conversion.ProjectConverter;

/**
 * Hands RubyModuleConverter to the host, which runs it over the modules of a project it opens.
 */
public class RubyConverterProvider extends ConverterProvider {
  @Override
  public ProjectConverter createConverter() {
    return new ProjectConverter() {
      @Override
      public ConversionProcessor<ModuleSettings> createModuleFileConverter() {
        return new RubyModuleConverter();
      }
    };
  }
}
