// Stand-in for the host IDE's CannotConvertException.
package com.intellij.conversion;

public class CannotConvertException extends Exception {
}
