// Stand-in for the host IDE's ActionManager: actions by id.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<String, AnAction>();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public AnAction getAction(String id) {
    return actions.get(id);
  }

  /**
   * A repeated id replaces the earlier action here; the IDE reports the id as taken and keeps the
   * first.
   */
  public void registerAction(String id, AnAction action) {
    actions.put(id, action);
  }
}
