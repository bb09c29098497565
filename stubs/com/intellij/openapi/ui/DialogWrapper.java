// Stand-in for the host IDE's DialogWrapper: a modal Swing dialog with a centre panel and
// buttons for its actions.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog dialog = new JDialog((java.awt.Frame)null, true);
  private final Action okAction = new AbstractAction("OK") {
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(Project project) {
  }

  protected void init() {
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (Action action : createActions()) buttons.add(new JButton(action));
    dialog.getContentPane().setLayout(new BorderLayout());
    JComponent center = createCenterPanel();
    if (center != null) dialog.getContentPane().add(center, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(null);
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

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    dialog.dispose();
  }

  public int getExitCode() {
    return exitCode;
  }

  public boolean isOK() {
    return exitCode == OK_EXIT_CODE;
  }

  /** Shows the dialog and returns once it is closed. */
  public void show() {
    dialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }
}
