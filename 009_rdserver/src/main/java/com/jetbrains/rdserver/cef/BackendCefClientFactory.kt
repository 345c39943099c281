package com.jetbrains.rdserver.cef

import org.cef.handler.CefResourceHandler

/** Makes the handlers the backend gives client-side browsers; resources are fetched by the backend itself. */
internal class BackendCefClientFactory {
  fun createResourceHandler(): CefResourceHandler = BackendDefaultCefResourceHandler()
}
