package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of the backend: the key's text from messages/SplitBackendBundle, else the key itself. */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  fun message(key: String, vararg params: Any?): String {
    val text = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return key }
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}
