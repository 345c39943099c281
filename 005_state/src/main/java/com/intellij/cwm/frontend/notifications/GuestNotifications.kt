package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** Dialogs and notifications a guest sees when its session changes; each dialog runs [onClose] once closed. */
object GuestNotifications {
  private fun showDialog(messageKey: String, vararg params: Any?, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(CodeWithMeCommonBundle.message(messageKey, *params), CodeWithMeCommonBundle.message("guest.dialog.title"))
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = showDialog("guest.limit.reached", onClose = onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = showDialog("guest.no.retries.left", onClose = onClose)

  fun showSessionNotFoundDialog(sessionId: String, onClose: (() -> Unit)? = null) =
    showDialog("guest.session.not.found", sessionId, onClose = onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog("guest.connection.declined", message ?: "", onClose = onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = showDialog("guest.free.session.ended", onClose = onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = showDialog("guest.kicked.by.host", onClose = onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog("guest.session.ended.by.host", message ?: "", onClose = onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog("guest.host.exiting", message ?: "", onClose = onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = showDialog("guest.error", message, onClose = onClose)

  fun showFollowingStoppedNotification(project: Project) {
    Messages.showInfoMessage(project, CodeWithMeCommonBundle.message("guest.following.stopped"), CodeWithMeCommonBundle.message("guest.dialog.title"))
  }
}
