// Stand-in for the host IDE's Presentation: whether an action is enabled; every action is visible.
package com.intellij.openapi.actionSystem;

public class Presentation {
  private boolean enabled = true;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isVisible() {
    return true;
  }
}
