package com.intellij.cwm.plugin.common.users

/** Marks following requests this client sends itself, so it does not answer its own requests. */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun <T> using(action: () -> T): T {
    val old = localChange.get()
    localChange.set(true)
    try {
      return action()
    }
    finally {
      localChange.set(old)
    }
  }
}
