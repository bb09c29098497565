// Stand-in for the host IDE's ConversionService: runs the registered converters over the module
// files of a project being opened and saves the files they changed.
package com.intellij.conversion;

import com.intellij.openapi.application.ApplicationManager;

import java.io.File;
import java.util.List;

public class ConversionService {
  public static void convertModules(List<File> moduleFiles) throws Exception {
    for (Object provider : ApplicationManager.getApplication().getExtensions("com.intellij.project.converterProvider")) {
      ConversionProcessor<ModuleSettings> converter = ((ConverterProvider)provider).createConverter().createModuleFileConverter();
      for (File moduleFile : moduleFiles) {
        ModuleSettings settings = new ModuleSettings(moduleFile);
        if (converter.isConversionNeeded(settings)) {
          converter.process(settings);
          settings.save();
        }
      }
    }
  }
}
