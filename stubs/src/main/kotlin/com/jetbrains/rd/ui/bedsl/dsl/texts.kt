// Stand-in for the BeDSL text helpers (com.jetbrains.rd.ui.bedsl.dsl): the text a control shows.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText

/** The text of a label or rich text control, null for other controls. */
val BeControl.text: String?
  get() = when (this) {
    is BeLabel -> text.value
    is BeRichText -> text.value.text
    else -> null
  }

fun String.label(): BeLabel = label(this)
