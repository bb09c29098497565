// Stand-in for the host IDE's ProjectConverter: gives the converter of a project's module files.
package com.intellij.conversion;

public abstract class ProjectConverter {
  public abstract ConversionProcessor<ModuleSettings> createModuleFileConverter();
}
