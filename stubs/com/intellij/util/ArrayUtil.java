// Stand-in for the host IDE's ArrayUtil.
package com.intellij.util;

import java.util.Arrays;
import java.util.Collection;

public class ArrayUtil {
  public static <T> T[] append(T[] array, T element) {
    T[] result = Arrays.copyOf(array, array.length + 1);
    result[array.length] = element;
    return result;
  }

  /**
   * A null collection throws here, where the IDE's version returns an empty array.
   */
  public static String[] toStringArray(Collection<String> collection) {
    return collection.toArray(new String[0]);
  }
}
