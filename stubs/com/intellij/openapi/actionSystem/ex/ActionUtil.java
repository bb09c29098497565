// Stand-in for the host IDE's ActionUtil: the actions registered on a component.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class ActionUtil {
  @SuppressWarnings("unchecked")
  public static synchronized List<AnAction> getActions(JComponent component) {
    if (component.getClientProperty(ActionUtil.class) == null) component.putClientProperty(ActionUtil.class, new ArrayList<AnAction>());
    return (List<AnAction>)component.getClientProperty(ActionUtil.class);
  }
}
