// Stand-in for the host IDE's CustomShortcutSet.
package com.intellij.openapi.actionSystem;

public class CustomShortcutSet implements ShortcutSet {
  private final Shortcut[] shortcuts;

  public CustomShortcutSet(Shortcut... shortcuts) {
    this.shortcuts = shortcuts;
  }

  public Shortcut[] getShortcuts() {
    return shortcuts;
  }
}
