// Stand-in for the host platform's Computable (com.intellij.openapi.util): a value computed on demand.
package com.intellij.openapi.util

fun interface Computable<T> {
  fun compute(): T
}
