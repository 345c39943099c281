package com.jetbrains.codeWithMe.auth

/** Who a connected peer authenticated as. */
class Principal(private val subject: String?, val displayName: String? = null) {
  fun subject(): String? = subject
}
