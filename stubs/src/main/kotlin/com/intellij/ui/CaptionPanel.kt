// Stand-in for the host platform's CaptionPanel (com.intellij.ui): the title bar of a popup.
package com.intellij.ui

open class CaptionPanel : javax.swing.JPanel()
