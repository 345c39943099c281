// Stand-in for the IDE protocol's rich text control (com.jetbrains.ide.model.uiautomation): a text with a colour.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeRichText : BeAbstractText() {
  val text: Property<RichTextModel> = Property(RichTextModel("", null))
}
