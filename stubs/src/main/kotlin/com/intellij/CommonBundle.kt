// Stand-in for the host platform's CommonBundle (com.intellij): common texts; the key itself stands for its text here.
package com.intellij

object CommonBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + params.joinToString(prefix = " ", separator = " ")

  @JvmStatic
  fun getCancelButtonText(): String = message("button.cancel")
}
