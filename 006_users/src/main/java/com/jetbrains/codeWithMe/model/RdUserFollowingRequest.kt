package com.jetbrains.codeWithMe.model

/** A request that the receiving user follow [userId]; [force] skips asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
