// Stand-in for the host IDE's State annotation.
package com.intellij.openapi.components;

/**
 * With no runtime retention this annotation cannot be read by reflection, unlike the IDE's State
 * annotation.
 */
public @interface State {
  String name();

  Storage[] storages();
}
