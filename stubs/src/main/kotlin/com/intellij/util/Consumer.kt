// Stand-in for the host platform's Consumer (com.intellij.util).
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
