package com.jetbrains.rdserver.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.NotificationModel
import com.jetbrains.rd.ide.model.notificationsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GuestNotificationRouterTest {
  @Test
  fun `a guest's notification goes to its client, a local one stays with the host`() {
    val protocol = IProtocol()
    val guest = RemoteAppSessionImpl(ClientId("guest-notified"), ClientType.GUEST, protocol)
    ClientSessionsManager.registerAppSession(guest)
    val received = mutableListOf<NotificationModel>()
    protocol.notificationsModel.showNotification.advise(Lifetime.Eternal) { received += it }
    val notification = Notification("vcs", "Pushed", "2 commits", NotificationType.INFORMATION)
    try {
      assertTrue(ClientId.withClientId(guest.clientId) { NotificationRouter.route(notification, null) })
      assertFalse(NotificationRouter.route(notification, null))
    }
    finally {
      ClientSessionsManager.unregister(guest)
    }
    assertEquals(listOf(NotificationModel("vcs", "Pushed", "2 commits", "INFORMATION")), received)
  }
}
