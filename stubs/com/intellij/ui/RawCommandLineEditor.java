// Stand-in for the host IDE's RawCommandLineEditor: a field for command line parameters.
package com.intellij.ui;

import com.intellij.openapi.ui.TextFieldWithBrowseButton;

public class RawCommandLineEditor extends TextFieldWithBrowseButton {
  public void setDialogCaption(String caption) {
    getTextField().setToolTipText(caption);
  }
}
