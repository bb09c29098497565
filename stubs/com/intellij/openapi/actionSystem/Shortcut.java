// Stand-in for the host IDE's Shortcut.
package com.intellij.openapi.actionSystem;

public abstract class Shortcut {
}
