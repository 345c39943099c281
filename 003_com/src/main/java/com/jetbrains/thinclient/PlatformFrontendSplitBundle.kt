package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** Messages of the frontend split: the key's text from messages/PlatformFrontendSplitBundle if present, else the key. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
