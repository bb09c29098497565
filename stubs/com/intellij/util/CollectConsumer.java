// Stand-in for the host IDE's CollectConsumer: the stand-in reporter hands nothing back to it.
package com.intellij.util;

public class CollectConsumer<T> {
}
