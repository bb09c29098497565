// Stand-in for the host IDE's SimpleDataContext: data from a map (the plug-in gives no parent).
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.DataContext;

import java.util.Map;

public class SimpleDataContext {
  public static DataContext getSimpleContext(Map<String, Object> data, DataContext parent) {
    return data::get;
  }
}
