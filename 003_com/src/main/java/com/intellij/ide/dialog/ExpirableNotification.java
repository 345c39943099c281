package com.intellij.ide.dialog;

import com.intellij.notification.NotificationType;

/** A notification of this product, so that earlier ones of the same text can be expired. */
class ExpirableNotification extends com.intellij.notification.Notification {
  ExpirableNotification(String title, String content, long key, NotificationType type) {
    super("product.notifications", title, content, type);
  }
}
