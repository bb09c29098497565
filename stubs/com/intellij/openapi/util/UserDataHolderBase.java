// Stand-in for the host IDE's UserDataHolderBase: a map of user data.
package com.intellij.openapi.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDataHolderBase {
  private final Map<Key, Object> userData = new ConcurrentHashMap<Key, Object>();

  @SuppressWarnings("unchecked")
  public <T> T getUserData(Key<T> key) {
    return (T)userData.get(key);
  }

  public <T> void putUserData(Key<T> key, T value) {
    userData.put(key, value);
  }
}
