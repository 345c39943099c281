// Stand-in for the rd platform's CefPostData conversion (com.jetbrains.rd.platform.codeWithMe.cef).
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

/** The body's bytes in order; null when there is no body. */
fun CefPostData?.asByteArray(): ByteArray? = this?.elements?.fold(ByteArray(0)) { acc, bytes -> acc + bytes }
