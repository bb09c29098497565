// Stand-in for the host IDE's Extensions: the instances plugin.xml registers for a declared extension point.
package com.intellij.openapi.extensions;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;

import java.lang.reflect.Array;
import java.util.List;

public class Extensions {
  @SuppressWarnings("unchecked")
  public static <T> T[] getExtensions(ExtensionPointName<T> name) {
    Application application = ApplicationManager.getApplication();
    Class<?> type = application.getExtensionPointClass(name.getName());
    List<Object> extensions = application.getExtensions(name.getName());
    return extensions.toArray((T[])Array.newInstance(type, extensions.size()));
  }
}
