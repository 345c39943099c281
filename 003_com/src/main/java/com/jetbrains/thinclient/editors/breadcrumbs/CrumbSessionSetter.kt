/*
 * Sets the editor's crumbs session to a CrumbSession at the given offset, and does nothing when
 * the text control model or crumbs session is missing.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel

private class CrumbSessionSetter(private val editor: Editor, private val offset: Int) {

    fun run() {
        val textControlModel = editor.getTextControlModel() ?: return
        val crumbsSession = textControlModel.getCrumbsSession() ?: return
        // The second field is always zero.
        crumbsSession.set(CrumbSession(offset, 0))
    }
}
