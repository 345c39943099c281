package com.jetbrains.codeWithMe.model

/** Followers of [fromUser] now follow [toUser]. */
data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
