// Stand-in for the host platform's string helper (com.intellij.util.text).
package com.intellij.util.text

/** Null for an empty string (or a blank one when [nullizeSpaces]). */
fun String?.nullize(nullizeSpaces: Boolean = false): String? = if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
