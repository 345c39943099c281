/*
 * Frontend text control binding policy that answers YES for editors accepted by
 * shouldBindToBackend.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

internal class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {

    override fun shouldBind(editor: Editor): ThreeState {
        if (shouldBindToBackend(editor)) return ThreeState.YES
        // Gives UNSURE instead of NO, so this policy never rejects binding itself.
        return ThreeState.UNSURE
    }
}
