// Stand-in for the host platform's Processor (com.intellij.util): returns false to stop.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}
