package com.intellij.platform.split.connection.P

/** The answer a host gives to a connecting client. */
enum class n {
  ACCEPTED, DECLINED, USER_DECLINED, PASSWORD_REQUIRED, GUEST_LIMIT_REACHED
}
