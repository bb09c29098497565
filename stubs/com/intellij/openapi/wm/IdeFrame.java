// Stand-in for the host IDE's IdeFrame.
package com.intellij.openapi.wm;

public interface IdeFrame {
  StatusBar getStatusBar();
}
