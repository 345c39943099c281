// Stand-in for the host platform's FocusManagerImpl (com.intellij.openapi.wm.impl): only its focus request log.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger

open class FocusManagerImpl {
  companion object {
    @JvmField
    val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("#Focus requests")
  }
}
