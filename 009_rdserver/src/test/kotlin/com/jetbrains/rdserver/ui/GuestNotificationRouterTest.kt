package com.jetbrains.rdserver.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.NotificationModel
import com.jetbrains.rd.ide.model.notificationsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GuestNotificationRouterTest {
  @Test
  fun `a guest's notification in a project goes to its client, the host's own stays with the host`() {
    val project = Project("notified")
    val protocol = IProtocol()
    val session = startClientSession(project, "guest-notified", protocol)
    val received = mutableListOf<NotificationModel>()
    protocol.notificationsModel.showNotification.advise(Lifetime.Eternal) { received += it }
    val guests = Notification("vcs", "Pushed", "2 commits", NotificationType.INFORMATION)
    val hosts = Notification("vcs", "Pulled", "1 commit", NotificationType.INFORMATION)
    try {
      ClientId.withClientId(session.clientId) { guests.notify(project) }
      hosts.notify(project)
    }
    finally {
      endClientSession(session)
    }
    assertEquals(listOf(NotificationModel("vcs", "Pushed", "2 commits", "INFORMATION")), received)
    assertFalse(guests in Notification.shown)
    assertTrue(hosts in Notification.shown)
  }
}
