// Stand-in for the host IDE's ConversionProcessor: converts one kind of settings.
package com.intellij.conversion;

public abstract class ConversionProcessor<Settings> {
  public abstract boolean isConversionNeeded(Settings settings);

  public abstract void process(Settings settings) throws CannotConvertException;
}
