package com.jetbrains.thinclient

import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of the thin client: the key's text from messages/PlatformFrontendSplitBundle, else the key itself. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  fun message(key: String, vararg params: Any?): String {
    val text = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return key }
    return if (params.isEmpty()) text else java.text.MessageFormat.format(text, *params)
  }
}
