// Stand-in for the host platform's notifications (com.intellij.notification): a notification no router takes is logged
// and kept in a list.
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  /** The actions offered with the notification. */
  val actions: MutableList<NotificationAction> = CopyOnWriteArrayList()

  @Volatile
  var isExpired: Boolean = false
    private set

  fun addAction(action: NotificationAction): Notification = apply { actions.add(action) }

  /** Takes the notification off the list of shown ones. */
  fun expire() {
    isExpired = true
    shown.remove(this)
  }

  /** Offers the notification to the notification routers first; one that takes it shows it itself. */
  fun notify(project: Project?) {
    if (NotificationRouter.route(this, project)) return
    shown.add(this)
    Logger.getInstance("notification.$groupId").info("$type: $title: $content")
  }

  companion object {
    /** Notifications shown so far. */
    val shown: MutableList<Notification> = CopyOnWriteArrayList()
  }
}
