// Stand-in for the host platform's JBScrollPane (com.intellij.ui.components).
package com.intellij.ui.components

open class JBScrollPane : javax.swing.JScrollPane()
