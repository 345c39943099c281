/*
 * Checks URIs for acceptance and trust and resolves them to handles.
 */
package com.jetbrains.thinclient.connect

import java.net.URI

interface UriFilter {

  companion object

  fun accepts(url: URI): Boolean

  fun resolve(url: URI): UriHandle

  fun isTrusted(url: URI): Boolean
}
