// Stand-in for the host platform's Pointer (com.intellij.model): a handle that gives its target back.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
