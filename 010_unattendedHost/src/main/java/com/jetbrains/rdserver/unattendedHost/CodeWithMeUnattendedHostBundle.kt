package com.jetbrains.rdserver.unattendedHost

import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of the unattended host: the key's text from messages/CodeWithMeUnattendedHostBundle, else the key itself. */
object CodeWithMeUnattendedHostBundle {
  private const val BUNDLE = "messages.CodeWithMeUnattendedHostBundle"

  fun message(key: String, vararg params: Any?): String {
    val text = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return key }
    return if (params.isEmpty()) text else java.text.MessageFormat.format(text, *params)
  }
}
