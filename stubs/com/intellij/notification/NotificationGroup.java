// Stand-in for the host IDE's NotificationGroup.
package com.intellij.notification;

public class NotificationGroup {
  private final String displayId;

  public NotificationGroup(String displayId) {
    this.displayId = displayId;
  }

  /**
   * The tool window id is ignored in this stub; the IDE shows this group's balloons at that tool
   * window.
   */
  public static NotificationGroup toolWindowGroup(String displayId, String toolWindowId) {
    return new NotificationGroup(displayId);
  }

  public static NotificationGroup toolWindowGroup(String displayId, String toolWindowId, boolean logByDefault) {
    return new NotificationGroup(displayId);
  }

  public Notification createNotification(String content, NotificationType type) {
    return new Notification(displayId, "", content, type);
  }
}
