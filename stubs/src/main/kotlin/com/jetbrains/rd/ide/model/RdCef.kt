// Stand-in for the IDE protocol model's browser classes (com.jetbrains.rd.ide.model): plain values and calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefHeader(val name: String, val value: String)

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

open class RdCefFrame(val id: String = "")

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

open class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** Asks the backend for the next body chunk of at most the given size; an empty chunk marks the end. */
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}

open class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}

/** A JavaScript query of a client-side browser, sent to the backend's handlers. */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

/** The answer to a [RdCefQuery]. */
sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val code: Int, val message: String?) : RdCefQueryResponse()
