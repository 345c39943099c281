// Stand-in for the host platform's TitlePanel (com.intellij.ui): a popup title with an icon (regular and inactive).
package com.intellij.ui

import javax.swing.Icon

open class TitlePanel(val regularIcon: Icon?, val inactiveIcon: Icon?) : CaptionPanel() {
  private var text: String? = null

  fun setText(text: String?) {
    this.text = text
  }

  fun getText(): String? = text
}
