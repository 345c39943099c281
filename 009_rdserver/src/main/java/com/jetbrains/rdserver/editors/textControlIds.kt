package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId

internal val TEXT_CONTROL_ID_KEY: Key<TextControlId> = Key.create("rdserver.textControlId")

/** The id of the client text control this editor is shown in, if any. */
val Editor.textControlId: TextControlId? get() = getUserData(TEXT_CONTROL_ID_KEY)
