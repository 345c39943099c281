package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle

/** Texts of the unattended host: the key's text from messages/CodeWithMeUnattendedHostBundle, else the key itself. */
object CodeWithMeUnattendedHostBundle : DynamicBundle("messages.CodeWithMeUnattendedHostBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
