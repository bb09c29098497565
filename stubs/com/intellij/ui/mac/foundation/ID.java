// Stand-in for the host IDE's Objective-C object id: a handle into the stand-in runtime's table.
package com.intellij.ui.mac.foundation;

import com.sun.jna.NativeLong;

public class ID extends NativeLong {
  public static final ID NIL = new ID(0);

  public ID(long value) {
    super(value);
  }
}
