package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RichTextModel
import java.awt.Color

/** The text as a client rich text, in [foreground] (RGB) when it has a custom colour. */
fun String.toRichText(foreground: Color?): RichTextModel = RichTextModel(this, foreground?.rgb)
