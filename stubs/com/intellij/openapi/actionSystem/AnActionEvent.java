// Stand-in for the host IDE's AnActionEvent.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.event.InputEvent;

public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation;

  /**
   * Only the data context and presentation are kept here; the IDE's event also keeps the input
   * event, place and modifiers.
   */
  public AnActionEvent(InputEvent inputEvent, DataContext dataContext, String place, Presentation presentation,
                       ActionManager actionManager, int modifiers) {
    this.dataContext = dataContext;
    this.presentation = presentation;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(dataContext);
  }

  public Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }
}
