package com.jetbrains.thinclient.connect

import java.net.URI

/** The join link a session was opened from. */
class ConnectionLink(val uri: URI) {
  /** Key of the connection in statistics: the link without its query. */
  fun v(): String = URI(uri.scheme, uri.authority, uri.path, null, null).toString()

  /** Kind of the link: its scheme. */
  fun L(): String = uri.scheme ?: ""

  override fun toString(): String = uri.toString()
}
