// Stand-in for the host IDE's FileChooserDescriptor: what a file chooser offers, here only its title.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
  String title;

  public void setTitle(String title) {
    this.title = title;
  }
}
