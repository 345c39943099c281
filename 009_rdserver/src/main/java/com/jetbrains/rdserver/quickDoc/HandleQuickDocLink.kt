/*
 * Follows a link inside a documentation target: handleLink resolves the url against the target
 * pointer, and only a request result goes on to the host, which builds element info from the
 * requested target's pointer and presentation.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.handleLink
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class HandleQuickDocLink(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
) {

  suspend operator fun invoke(backgroundScope: CoroutineScope): QuickDocElementInfo? {
    // Every result other than a request ends the call with null, and the host is never asked.
    val requestedTarget = when (val linkResult = handleLink(targetPointer, url)) {
      is InternalLinkResult.Request -> linkResult.request
      else -> return null
    }
    return host.computeQuickDocElementInfo(backgroundScope, requestedTarget.targetPointer, requestedTarget.presentation)
  }
}
