// Stand-in for the host IDE's Storage annotation.
package com.intellij.openapi.components;

/**
 * With no runtime retention this annotation cannot be read by reflection, unlike the IDE's Storage
 * annotation.
 */
public @interface Storage {
  String file();
}
