// Stand-in for JCEF's CefPostData (org.cef.network): a request body made of byte elements.
package org.cef.network

open class CefPostData(val elements: List<ByteArray> = emptyList())
