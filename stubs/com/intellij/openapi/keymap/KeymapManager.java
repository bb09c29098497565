// Stand-in for the host IDE's KeymapManager.
package com.intellij.openapi.keymap;

public class KeymapManager {
  public static KeymapManager getInstance() {
    return new KeymapManager();
  }

  public Keymap getActiveKeymap() {
    return new Keymap();
  }
}
