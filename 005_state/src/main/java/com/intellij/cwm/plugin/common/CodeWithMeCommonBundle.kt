package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** Texts of Code With Me: the key's text from messages/CodeWithMeCommonBundle, else the key itself. */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
