// Stand-in for the host IDE's message bus Topic.
package com.intellij.util.messages;

public class Topic<L> {
  private final Class<L> listenerClass;

  /**
   * The display name is dropped here; the IDE's Topic keeps it.
   */
  public Topic(String displayName, Class<L> listenerClass) {
    this.listenerClass = listenerClass;
  }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass) {
    return new Topic<L>(displayName, listenerClass);
  }

  public Class<L> getListenerClass() {
    return listenerClass;
  }
}
