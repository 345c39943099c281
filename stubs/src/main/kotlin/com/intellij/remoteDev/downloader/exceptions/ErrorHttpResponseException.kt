// Stand-in for the host platform's ErrorHttpResponseException (com.intellij.remoteDev.downloader.exceptions):
// an HTTP answer with an error code. Only the members this project calls.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

open class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) : IOException(presentableMessage)
