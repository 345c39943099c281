// Stand-in for the frontend's editor binding policy (com.jetbrains.rdclient.editors): decides whether an editor binds to the backend.
// Policies are declared under the extension point com.jetbrains.rdclient.textControlBindingPolicy.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    val EP_NAME: com.intellij.openapi.extensions.ExtensionPointName<FrontendTextControlBindingPolicy> =
      com.intellij.openapi.extensions.ExtensionPointName("com.jetbrains.rdclient.textControlBindingPolicy")
  }
}
