/*
 * Runs link handling under the client identity that is current when invoke starts, by adding it to
 * the coroutine context. The link handler then uses that context's scope as its background scope.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.withContext

internal class QuickDocLinkInClientContext(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String
) {

  suspend operator fun invoke(): QuickDocElementInfo? = withContext(ClientId.current.asContextElement()) {
    HandleQuickDocLink(host, targetPointer, url).invoke(this)
  }
}
