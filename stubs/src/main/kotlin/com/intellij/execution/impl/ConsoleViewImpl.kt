// Stand-in for the host platform's ConsoleViewImpl (com.intellij.execution.impl): a console panel over an editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(open val editor: Editor? = null) : JPanel(BorderLayout())
