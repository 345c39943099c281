/*
 * When invoked, asks the captured select-in target to select the captured file context, passing
 * the stored focus flag through unchanged.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget

// Suspending lambda body used by BackendProjectViewPaneBinding.selectFromFrontend
internal class SelectFromFrontend2(private val selectInTarget: SelectInTarget, private val context: FileSelectInContext, private val requestFocus: Boolean) {
  suspend operator fun invoke() {
    selectInTarget.selectIn(context, requestFocus)
  }
}
