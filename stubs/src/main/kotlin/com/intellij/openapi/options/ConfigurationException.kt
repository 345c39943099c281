// Stand-in for the host platform's ConfigurationException (com.intellij.openapi.options): a settings value that cannot be applied.
package com.intellij.openapi.options

import com.intellij.openapi.util.text.HtmlChunk

open class ConfigurationException(message: String?, val title: String = "Cannot Save Settings") : Exception(message) {
  val messageHtml: HtmlChunk get() = HtmlChunk.text(message ?: "")
}
