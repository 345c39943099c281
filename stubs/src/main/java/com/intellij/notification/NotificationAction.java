// Stand-in for the host platform's NotificationAction (com.intellij.notification): a named action of a notification.
package com.intellij.notification;

public abstract class NotificationAction {
  private final String text;

  protected NotificationAction(String text) { this.text = text; }

  public String getText() { return text; }

  public abstract void actionPerformed(Notification notification);
}
