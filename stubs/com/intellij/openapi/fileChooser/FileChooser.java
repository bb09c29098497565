// Stand-in for the host IDE's FileChooser: a Swing chooser of one folder.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Component;

import javax.swing.JFileChooser;

public class FileChooser {
  /**
   * toSelect is ignored here, so the chooser opens at JFileChooser's default folder; the IDE
   * preselects that file.
   */
  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Component parent, Project project, VirtualFile toSelect) {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setDialogTitle(descriptor.title);
    if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) return null;
    return LocalFileSystem.getInstance().findFileByIoFile(chooser.getSelectedFile());
  }
}
