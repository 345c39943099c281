// Stand-in for the frontend's editor binding policy (com.jetbrains.rdclient.editors): decides whether an editor binds to the backend.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState
}
