// Stand-in for the host platform's DynamicBundle (com.intellij): the base of message bundles; a key's text comes from
// the resource bundle at pathToBundle if it is there, else the key stands for itself.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class DynamicBundle(private val pathToBundle: String) {
  private val bundle: ResourceBundle? by lazy {
    try { ResourceBundle.getBundle(pathToBundle) } catch (_: MissingResourceException) { null }
  }

  fun getMessage(key: String, vararg params: Any?): String {
    val text = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return key
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}
