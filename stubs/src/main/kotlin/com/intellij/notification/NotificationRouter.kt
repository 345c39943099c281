// Stand-in for the host platform's NotificationRouter (com.intellij.notification): an extension that may take a notification over.
package com.intellij.notification

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface NotificationRouter {
  /** True when the router delivered the notification itself. */
  fun routeNotification(notification: Notification, project: Project?): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<NotificationRouter> = ExtensionPointName.create("com.intellij.notificationRouter")

    /** Offers [notification] to each router in turn; true when one of them took it. */
    fun route(notification: Notification, project: Project?): Boolean = EP_NAME.extensionList.any { it.routeNotification(notification, project) }
  }
}
