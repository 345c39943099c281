package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/** A client-side browser frame as the backend's handlers see it. */
class BackendCefFrame(val model: RdCefFrame) : CefFrame

fun RdCefFrame.fromModel(): CefFrame = BackendCefFrame(this)
