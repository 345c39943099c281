// Stand-in for the remote-dev platform's PlatformSplitBundle (com.jetbrains.rd.platform.codeWithMe): the key's text from messages/PlatformSplitBundle if present, else the key.
package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.ResourceBundle

object PlatformSplitBundle {
  private val bundle: ResourceBundle? by lazy { runCatching { ResourceBundle.getBundle("messages.PlatformSplitBundle") }.getOrNull() }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val text = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return key
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}
