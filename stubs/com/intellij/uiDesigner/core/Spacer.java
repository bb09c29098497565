// Stand-in for the GUI designer's Spacer: an empty component that takes up room.
package com.intellij.uiDesigner.core;

import javax.swing.JPanel;

public class Spacer extends JPanel {
}
