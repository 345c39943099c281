package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.messages.MessagesService
import com.jetbrains.codeWithMe.model.RdUserModel

object UserNotifications {
  /** Asks whether to follow [user]; [onOk] runs when the answer is yes, or at once when [force]d. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onOk: () -> Unit) {
    if (force) {
      onOk()
      return
    }
    val answer = MessagesService.getInstance().showMessageDialog(
      project, CodeWithMeCommonBundle.message("users.follow.request", user.name), CodeWithMeCommonBundle.message("users.follow.title"),
      arrayOf(CodeWithMeCommonBundle.message("users.follow.yes"), CodeWithMeCommonBundle.message("users.follow.no")), null, null)
    if (answer == 0) onOk()
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Messages.showInfoMessage(project, CodeWithMeCommonBundle.message("users.following.retarget", fromUser.name, toUser.name),
                             CodeWithMeCommonBundle.message("users.follow.title"))
  }
}
