package com.jetbrains.rdserver.cef

/** The backend's side of browsers shown on clients. */
class BackendCefBrowser {
  companion object {
    /** Control flag of the build's protection layer; this build sets none. */
    @JvmStatic
    fun controlFlag(): Any? = null
  }
}
