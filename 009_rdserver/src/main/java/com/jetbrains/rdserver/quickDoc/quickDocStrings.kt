package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.diagnostic.Logger

// QuickDocHostRegistration was split out of BackendEditorMouseHoverPopupHost, whose private logger and packed string
// table (decryptString) are not in the first commit. The logger is restored; the string lookup has no table to read,
// so it gives the lookup keys as text (used for debug log labels only).
internal val logger: Logger = Logger.getInstance(BackendEditorMouseHoverPopupHost::class.java)

internal fun decryptString(selector: Int, keyBits: Int, seed: Int): String = "[$selector,$keyBits,$seed] "
