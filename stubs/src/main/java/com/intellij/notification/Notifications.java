// Stand-in for the host platform's Notifications (com.intellij.notification): the bus shows a notification by listing it.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    private Bus() { }

    public static void notify(Notification notification) { notification.notify(null); }
  }
}
