// Stand-in for JCEF's IntRef (org.cef.misc): an int out-parameter.
package org.cef.misc

class IntRef(private var value: Int = 0) {
  fun set(value: Int) { this.value = value }
  fun get(): Int = value
}
