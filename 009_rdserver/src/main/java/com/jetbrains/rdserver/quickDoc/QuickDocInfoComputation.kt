/*
 * Wraps a documentation target for the host. Invoking it computes the target's presentation at
 * that moment and passes it to the host, together with the pointer and the caller's background
 * scope. The host returns the element info or null.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

/**
 * Computes [QuickDocElementInfo] for the target behind [targetPointer],
 * using the presentation computed from [target].
 */
internal class QuickDocInfoComputation(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val target: DocumentationTarget
) {

  suspend operator fun invoke(backgroundScope: CoroutineScope): QuickDocElementInfo? {
    return host.computeQuickDocElementInfo(backgroundScope, targetPointer, target.computePresentation())
  }

}
