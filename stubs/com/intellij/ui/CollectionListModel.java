// Stand-in for the host IDE's CollectionListModel.
package com.intellij.ui;

import javax.swing.DefaultListModel;

public class CollectionListModel<T> extends DefaultListModel<T> {
  @SafeVarargs
  public CollectionListModel(T... items) {
    for (T item : items) addElement(item);
  }
}
