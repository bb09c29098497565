// Stand-in for the host IDE's AnAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();
  private ShortcutSet shortcutSet = new CustomShortcutSet();

  public AnAction() {
  }

  /**
   * Text, description and icon are dropped in this stub; the IDE puts them in the template
   * presentation.
   */
  public AnAction(String text, String description, Icon icon) {
  }

  public final Presentation getTemplatePresentation() {
    return templatePresentation;
  }

  public ShortcutSet getShortcutSet() {
    return shortcutSet;
  }

  /** Sets the shortcuts; the component keeps the action, under its class, to listen for them. */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, JComponent component) {
    this.shortcutSet = shortcutSet;
    component.putClientProperty(getClass(), this);
  }

  public void update(AnActionEvent e) {
  }

  public void beforeActionPerformedUpdate(AnActionEvent e) {
    update(e);
  }

  public abstract void actionPerformed(AnActionEvent e);
}
