// Stand-in for the host platform's IdeBundle (com.intellij.ide): the key's text from messages/IdeBundle if present, else the key.
package com.intellij.ide

import java.text.MessageFormat
import java.util.ResourceBundle

object IdeBundle {
  private val bundle: ResourceBundle? by lazy { runCatching { ResourceBundle.getBundle("messages.IdeBundle") }.getOrNull() }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val text = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return key
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}
