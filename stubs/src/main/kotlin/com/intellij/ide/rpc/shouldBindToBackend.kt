// Stand-in for the host platform's editor binding rule (com.intellij.ide.rpc): an editor marked for the backend binds to it.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Set to true on editors whose text lives on the backend. */
val BIND_TO_BACKEND: Key<Boolean> = Key("ide.rpc.bindToBackend")

fun shouldBindToBackend(editor: Editor): Boolean = editor.getUserData(BIND_TO_BACKEND) == true
