// Stand-in for the host platform's JBSplitter (com.intellij.ui): a split panel.
package com.intellij.ui

open class JBSplitter : javax.swing.JPanel()
