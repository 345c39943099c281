package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/**
 * Per client: runs UI work under a marker telling what kind of UI interaction it is, so that code reacting to it
 * (component popups, control interactions) can tell it was asked for.
 */
class BackendFeelLuckyUiHelper(private val session: ClientAppSession) {
  private val markers = ThreadLocal<Any?>()

  /** The marker of the interaction running on this thread, if any. */
  val currentMarker: Any? get() = markers.get()

  fun <T> tryExecuteWithUiInteractionMarker(marker: Any, action: () -> T): T {
    val previous = markers.get()
    markers.set(marker)
    try {
      return action()
    }
    finally {
      markers.set(previous)
    }
  }

  /** Runs [action] marked as allowed to create a component popup. */
  fun <T> allowComponentPopup(action: () -> T): T = tryExecuteWithUiInteractionMarker(ComponentPopupMarker, action)

  private object ComponentPopupMarker

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)!!
  }
}
