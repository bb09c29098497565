// Stand-in for the host IDE's ApplicationComponent.
package com.intellij.openapi.components;

public interface ApplicationComponent {
  void initComponent();

  void disposeComponent();

  String getComponentName();
}
