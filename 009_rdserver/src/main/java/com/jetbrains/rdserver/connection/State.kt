package com.jetbrains.rdserver.connection

/** The decision taken about a connecting client. */
enum class State {
  ACCEPTED, DECLINED, EXPIRED, JOIN
}
