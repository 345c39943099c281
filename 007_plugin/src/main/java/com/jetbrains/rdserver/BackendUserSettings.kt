package com.jetbrains.rdserver

/** Settings of the host's own user. */
object BackendUserSettings {
  /** The name the host user is shown under: the system user name. */
  val hostUserName: String get() = System.getProperty("user.name") ?: "Host"
}
