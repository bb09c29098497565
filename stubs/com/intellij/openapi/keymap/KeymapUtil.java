// Stand-in for the host IDE's KeymapUtil: a keyboard shortcut's text, such as "Ctrl+Up".
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.*;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class KeymapUtil {
  public static String getShortcutText(Shortcut shortcut) {
    KeyStroke keyStroke = ((KeyboardShortcut)shortcut).getFirstKeyStroke();
    return KeyEvent.getModifiersExText(keyStroke.getModifiers()) + "+" + KeyEvent.getKeyText(keyStroke.getKeyCode());
  }
}
