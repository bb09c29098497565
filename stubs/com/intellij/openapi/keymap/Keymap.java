// Stand-in for the host IDE's Keymap: it binds no shortcut to the plug-in's actions.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.Shortcut;

public class Keymap {
  public Shortcut[] getShortcuts(String actionId) {
    return new Shortcut[0];
  }
}
