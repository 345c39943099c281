package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text shown to a guest whose connection the host declined. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun text(): String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> PlatformFrontendSplitBundle.message("connection.declined.by.user")
    ConnectionDeclineReason.GuestLimitReached -> PlatformFrontendSplitBundle.message("connection.declined.guest.limit.reached")
    ConnectionDeclineReason.OtherControllerLaunched -> PlatformFrontendSplitBundle.message("connection.declined.other.controller.launched")
    ConnectionDeclineReason.HostExit -> PlatformFrontendSplitBundle.message("connection.declined.host.exit")
  }
}
