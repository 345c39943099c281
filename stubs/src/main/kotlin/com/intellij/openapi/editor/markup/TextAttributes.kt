// Stand-in for the host platform's TextAttributes (com.intellij.openapi.editor.markup): colours and font of text.
package com.intellij.openapi.editor.markup

open class TextAttributes(var foregroundColor: java.awt.Color? = null, var backgroundColor: java.awt.Color? = null, var fontType: Int = 0)
