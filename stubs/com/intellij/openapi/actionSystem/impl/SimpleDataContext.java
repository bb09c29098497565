// Stand-in for the host IDE's SimpleDataContext: data from a map, then from a parent.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.DataContext;

import java.util.Map;

public class SimpleDataContext implements DataContext {
  private final Map<String, Object> data;
  private final DataContext parent;

  private SimpleDataContext(Map<String, Object> data, DataContext parent) {
    this.data = data;
    this.parent = parent;
  }

  public static DataContext getSimpleContext(Map<String, Object> data, DataContext parent) {
    return new SimpleDataContext(data, parent);
  }

  public Object getData(String dataId) {
    if (data.containsKey(dataId)) return data.get(dataId);
    return parent == null ? null : parent.getData(dataId);
  }
}
