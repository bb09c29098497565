// Stand-in for the host IDE's Notification: a shown notification is printed and recorded in SHOWN.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Notification {
  public static final List<Notification> SHOWN = new CopyOnWriteArrayList<Notification>();

  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  /**
   * The project argument is ignored here; the host uses it to pick where the notification shows.
   */
  public void notify(Project project) {
    SHOWN.add(this);
    System.err.println("[" + type + "] " + groupId + ": " + title + " " + content);
  }
}
