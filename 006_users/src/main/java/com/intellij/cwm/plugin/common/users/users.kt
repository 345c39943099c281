package com.intellij.cwm.plugin.common.users

import com.jetbrains.codeWithMe.model.RdUserModel

/** The client id value of the host's own user. */
const val HOST_CLIENT_ID_VALUE: String = "Host"

/** Whether this user is the session's host. */
val RdUserModel.isHost: Boolean get() = userId.clientIdValue == HOST_CLIENT_ID_VALUE
