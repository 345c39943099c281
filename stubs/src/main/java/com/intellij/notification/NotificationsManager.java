// Stand-in for the host platform's NotificationsManager (com.intellij.notification): looks up the shown notifications.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  public static NotificationsManager getNotificationsManager() { return INSTANCE; }

  /** The shown, unexpired notifications of [type]. */
  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<T> found = new ArrayList<>();
    for (Notification n : Notification.Companion.getShown()) {
      if (type.isInstance(n) && !n.isExpired()) found.add((T) n);
    }
    return found.toArray((T[]) Array.newInstance(type, 0));
  }
}
