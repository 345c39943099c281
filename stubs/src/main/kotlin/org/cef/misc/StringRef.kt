// Stand-in for JCEF's StringRef (org.cef.misc): a string out-parameter.
package org.cef.misc

class StringRef(private var value: String? = null) {
  fun set(value: String?) { this.value = value }
  fun get(): String? = value
}
