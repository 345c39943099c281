// Stand-in for the IDE protocol's rich text value (com.jetbrains.ide.model.uiautomation): a text and its custom colour (RGB), if any.
package com.jetbrains.ide.model.uiautomation

data class RichTextModel(val text: String, val foreground: Int?)
