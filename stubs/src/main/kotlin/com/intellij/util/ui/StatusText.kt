// Stand-in for the host platform's StatusText (com.intellij.util.ui): the text an empty component shows.
package com.intellij.util.ui

open class StatusText {
  @Volatile
  var text: String = ""
}
