// Stand-in for the host platform's StringUtil (com.intellij.openapi.util.text): only the members this project calls.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

  @JvmStatic
  fun isEmptyOrSpaces(text: String?): Boolean = text.isNullOrBlank()
}
