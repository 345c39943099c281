// Stand-in for the host platform's Disposable (com.intellij.openapi): only the members this project calls.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()

  interface Default : Disposable {
    override fun dispose() {}
  }
}
