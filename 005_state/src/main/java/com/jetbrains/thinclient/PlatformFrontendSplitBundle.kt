package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** Texts of the thin client: the key's text from messages/PlatformFrontendSplitBundle, else the key itself. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
