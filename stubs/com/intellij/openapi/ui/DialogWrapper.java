// Stand-in for the host IDE's DialogWrapper: a modal Swing dialog with a centre panel and
// buttons for its actions.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class DialogWrapper {
  private final JDialog dialog = new JDialog((java.awt.Frame)null, true);
  private final Action okAction = new AbstractAction("OK") {
    public void actionPerformed(ActionEvent e) {
      ok = true;
      dialog.dispose();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    public void actionPerformed(ActionEvent e) {
      dialog.dispose();
    }
  };
  private boolean ok;

  protected DialogWrapper(Project project) {
  }

  protected void init() {
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    List<Action> actions = Arrays.asList(createActions());
    for (Action action : actions) buttons.add(new JButton(action));
    // The window's close button does what an offered and enabled cancel action does, else nothing.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (actions.contains(cancelAction) && cancelAction.isEnabled()) cancelAction.actionPerformed(null);
      }
    });
    dialog.getContentPane().add(createCenterPanel(), BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
  }

  protected abstract JComponent createCenterPanel();

  protected Action[] createActions() {
    return new Action[]{getOKAction(), getCancelAction()};
  }

  public Action getOKAction() {
    return okAction;
  }

  public Action getCancelAction() {
    return cancelAction;
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  protected void setOKActionEnabled(boolean enabled) {
    okAction.setEnabled(enabled);
  }

  /** Shows the dialog and returns once it is closed. */
  public void show() {
    dialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return ok;
  }
}
