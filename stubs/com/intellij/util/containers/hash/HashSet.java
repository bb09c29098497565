// Stand-in for the host IDE's containers.hash.HashSet.
package com.intellij.util.containers.hash;

public class HashSet<E> extends java.util.HashSet<E> {
}
