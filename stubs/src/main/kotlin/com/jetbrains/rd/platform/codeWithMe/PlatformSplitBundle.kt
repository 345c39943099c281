// Stand-in for the remote-dev platform's PlatformSplitBundle (com.jetbrains.rd.platform.codeWithMe): the key's text from messages/PlatformSplitBundle if present, else the key.
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
