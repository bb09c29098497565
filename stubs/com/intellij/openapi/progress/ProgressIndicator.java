// Stand-in for the host IDE's ProgressIndicator.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void setText(String text);

  void setFraction(double fraction);
}
