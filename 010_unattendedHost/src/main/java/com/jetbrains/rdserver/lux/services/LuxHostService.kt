package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap

/** The host's side of the client's UI: the windows streamed to clients, and whether the welcome frame waits for a client. */
class LuxHostService {
  @Volatile
  var isWelcomeFramePostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFramePostponed = true
  }

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  /** Makes [adapter] findable by its id until it is disposed. */
  fun addAdapter(adapter: LuxComponentAdapter) {
    adapters[adapter.id] = adapter
    Disposer.register(adapter.disposable, Disposable { adapters.remove(adapter.id, adapter) })
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  companion object {
    fun getInstance(): LuxHostService = ApplicationManager.getApplication().getService(LuxHostService::class.java)!!
  }
}
