// Stand-in for the host platform's DocumentImpl (com.intellij.openapi.editor.impl): a text held in memory.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

open class DocumentImpl(text: CharSequence, @Suppress("UNUSED_PARAMETER") acceptSlashR: Boolean = false) : Document {
  final override var text: String = text.toString()
    private set

  var isWritable: Boolean = true
    private set

  fun setReadOnly(readOnly: Boolean) {
    isWritable = !readOnly
  }

  fun setText(newText: CharSequence) {
    check(isWritable) { "document is read-only" }
    text = newText.toString()
  }
}
