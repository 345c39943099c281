// Stand-in for the frontend's editor-to-model binding (com.jetbrains.rdclient.document): the text control bound to an editor.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

/** Set when an editor is bound to a backend text control. */
val TEXT_CONTROL_MODEL: Key<TextControlModel> = Key("rdclient.textControlModel")

fun Editor.getTextControlModel(): TextControlModel? = getUserData(TEXT_CONTROL_MODEL)
