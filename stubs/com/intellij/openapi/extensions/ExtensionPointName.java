// Stand-in for the host IDE's ExtensionPointName.
package com.intellij.openapi.extensions;

public class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<T>(name);
  }

  public String getName() {
    return name;
  }

  public T[] getExtensions() {
    return Extensions.getExtensions(this);
  }
}
