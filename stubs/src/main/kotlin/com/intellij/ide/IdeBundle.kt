// Stand-in for the host platform's IdeBundle (com.intellij.ide): the key's text from messages/IdeBundle if present, else the key.
package com.intellij.ide

import com.intellij.DynamicBundle

object IdeBundle : DynamicBundle("messages.IdeBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
