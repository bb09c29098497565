// Stand-in for the host IDE's DataKey.
package com.intellij.openapi.actionSystem;

public class DataKey<T> {
  private final String name;

  private DataKey(String name) {
    this.name = name;
  }

  /**
   * Makes a new key on each call; the host keeps one key per name.
   */
  public static <T> DataKey<T> create(String name) {
    return new DataKey<T>(name);
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public T getData(DataContext dataContext) {
    return (T)dataContext.getData(name);
  }
}
