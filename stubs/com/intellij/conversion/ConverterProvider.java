// Stand-in for the host IDE's ConverterProvider: a registered source of project converters.
package com.intellij.conversion;

public abstract class ConverterProvider {
  public abstract ProjectConverter createConverter();
}
