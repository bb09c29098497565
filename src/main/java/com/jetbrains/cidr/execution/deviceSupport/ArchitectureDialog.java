/*
 * Modal dialog that asks the user for the CPU architecture of an unknown device model. The
 * constructor builds components in setupUI before init(), because init calls createCenterPanel,
 * which fills the list from ARCHS_DESCENDING and formats the title. Save is the only action, and
 * it is enabled only while an item is selected. Once the dialog closes, getResult gives the chosen
 * architecture and the checkbox tells whether the user agreed to send it.
 */
package com.jetbrains.cidr.execution.deviceSupport;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.CollectionListModel;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBList;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.ui.UIUtil;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArchitectureDialog extends DialogWrapper {
  private JPanel panel;
  private JCheckBox reportCheckBox;
  private JBList architectureList;
  private JBLabel titleLabel;

  @NotNull private final String deviceModel;
  @NotNull private final String deviceName;

  /**
   * Cancel is disabled and left out of createActions, so the user must choose. The OK state is set
   * here because no selection event fires for the initially empty list.
   */
  protected ArchitectureDialog(@Nullable Project project, @NotNull String deviceModel, @NotNull String deviceName) {
    super(project);
    this.deviceModel = deviceModel;
    this.deviceName = deviceName;
    setupUI();
    init();
    setOKButtonText("Save");
    getCancelAction().setEnabled(false);
    updateOkActionEnabled();
  }

  @Override
  @NotNull
  protected Action[] createActions() {
    return new Action[] { getOKAction() };
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    architectureList.setModel(new CollectionListModel<String>(
      AMDeviceManager.AMDeviceDatabase.ARCHS_DESCENDING));
    architectureList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        updateOkActionEnabled();
      }
    });
    // Single selection keeps getResult to exactly one value.
    architectureList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    architectureList.setBorder(IdeBorderFactory.createBorder());
    
    // The first %s is the model identifier and the second is the device name; the product name
    // comes from the running IDE.
    titleLabel.setText(String.format("<html>" + ApplicationNamesInfo.getInstance().getProductName() +
             " has detected unknown device model %s.<br>" +
             "Please specify %s's CPU architecture:<html>", deviceModel, deviceName));
    
    return panel;
  }

  /**
   * Called at construction and on every selection change.
   */
  private void updateOkActionEnabled() {
    setOKActionEnabled(architectureList.getSelectedValue() != null);
  }

  /**
   * The cast and the null suppression rely on Save being enabled only while an item is selected.
   */
  @NotNull
  public String getResult() {
    final String result = (String)architectureList.getSelectedValue();
    //noinspection ConstantConditions
    return result;
  }
  
  public boolean reportToJetBrains() {
    return reportCheckBox.isSelected();
  }

  /**
   * Creates the dialog's components and lays them out.
   *
   * @noinspection ALL
   */
  private void setupUI() {
    // Three-row grid: the title in row 0, the list in row 1 as the only row that wants to grow,
    // and the checkbox in row 2, anchored left.
    panel = new JPanel();
    panel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    architectureList = new JBList();
    final Font architectureListFont = architectureList.getFont();
    // Keeps the list font's family and style but fixes its size at 14 points.
    architectureList.setFont(new Font(architectureListFont.getName(), architectureListFont.getStyle(), 14));
    panel.add(architectureList, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                    GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                    GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    reportCheckBox = new JCheckBox();
    final Font reportCheckBoxFont = reportCheckBox.getFont();
    reportCheckBox.setFont(new Font(reportCheckBoxFont.getName(), reportCheckBoxFont.getStyle(), reportCheckBoxFont.getSize()));
    reportCheckBox.setText("Send device model and architecture to JetBrains");
    // Reporting is on unless the user clears it.
    reportCheckBox.setSelected(true);
    panel.add(reportCheckBox, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                                  GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                  GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    titleLabel = new JBLabel();
    // Replaced with the formatted message in createCenterPanel.
    titleLabel.setText("Title placeholder");
    titleLabel.setComponentStyle(UIUtil.ComponentStyle.SMALL);
    panel.add(titleLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                              GridConstraints.SIZEPOLICY_FIXED,
                                              GridConstraints.SIZEPOLICY_FIXED, null, null, null));
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    // Returns the same panel that createCenterPanel hands to the dialog.
    return panel;
  }
}
