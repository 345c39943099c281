package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application

class GuestNotificationRouter : NotificationRouter {
    override fun routeNotification(notification: Notification, project: Project?): Boolean {
        // The project's session is preferred; without one the application session is used.
        val session: ClientSession =
            (if (project != null) ClientSessionsUtil.getCurrentSession(project) else null)
                ?: ClientSessionsUtil.getCurrentSession(application)

        // A local session keeps the default handling; a remote one gets the notification forwarded to its client.
        if (session.isLocal) return false

        notification.notifyClient(session)
        return true
    }
}
