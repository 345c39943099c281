package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** Texts of the backend: the key's text from messages/SplitBackendBundle, else the key itself. */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
