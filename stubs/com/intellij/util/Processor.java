// Stand-in for the host IDE's Processor.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
