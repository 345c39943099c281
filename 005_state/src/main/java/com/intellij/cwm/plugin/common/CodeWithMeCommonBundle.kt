package com.intellij.cwm.plugin.common

import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of Code With Me: the key's text from messages/CodeWithMeCommonBundle, else the key itself. */
object CodeWithMeCommonBundle {
  private const val BUNDLE = "messages.CodeWithMeCommonBundle"

  fun message(key: String, vararg params: Any?): String {
    val text = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return key }
    return if (params.isEmpty()) text else java.text.MessageFormat.format(text, *params)
  }
}
