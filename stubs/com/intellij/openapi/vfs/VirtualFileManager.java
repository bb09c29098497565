// Stand-in for the host IDE's VirtualFileManager: keeps the file listeners; the host tells them of changes.
package com.intellij.openapi.vfs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();
  private final List<VirtualFileAdapter> listeners = new CopyOnWriteArrayList<VirtualFileAdapter>();

  public static VirtualFileManager getInstance() {
    return INSTANCE;
  }

  public void addVirtualFileListener(VirtualFileAdapter listener) {
    listeners.add(listener);
  }

  /** The host's part: tells the listeners that the file was created, or else that its contents changed. */
  public void fireFileEvent(VirtualFile file, boolean created) {
    for (VirtualFileAdapter listener : listeners) {
      if (created) listener.fileCreated(new VirtualFileEvent(file));
      else listener.contentsChanged(new VirtualFileEvent(file));
    }
  }
}
