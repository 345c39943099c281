package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.BIND_TO_BACKEND
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientFileTypeEditorBindingPolicyTest {
  private class TestEditor : UserDataHolderBase(), Editor {
    override val document: Document = object : Document { override val text: String = "" }
  }

  @Test
  fun `the declared policy binds editors marked for the backend, leaves others undecided`() {
    val editor = TestEditor()
    val policy = FrontendTextControlBindingPolicy.EP_NAME.extensionList.filterIsInstance<ThinClientFileTypeEditorBindingPolicy>().single()
    assertEquals(ThreeState.UNSURE, policy.shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND, true)
    assertEquals(ThreeState.YES, policy.shouldBind(editor))
  }
}
