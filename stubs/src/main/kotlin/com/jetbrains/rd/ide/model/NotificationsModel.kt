// Stand-in for the IDE protocol's notifications model (com.jetbrains.rd.ide.model): notifications the host shows on a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

data class NotificationModel(val groupId: String, val title: String, val content: String, val type: String)

open class NotificationsModel {
  val showNotification: Signal<NotificationModel> = Signal()
}

val IProtocol.notificationsModel: NotificationsModel get() = getOrCreateExtension(NotificationsModel::class.java) { NotificationsModel() }
