package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.ViewableMap

/** The popups a client shows, by popup id; the client removes a popup when it closes it. */
class BackendPopupModelHost(private val session: ClientAppSession) {
  class UiModel {
    val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap()
  }

  val uiModel: UiModel = UiModel()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)!!
  }
}

/** Calls [handler] with the value once when [key] is removed from the map while [lifetime] lasts. */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modalityState: ModalityState, handler: (V) -> Unit) {
  val removal = lifetime.createNested()
  advise(removal) { event ->
    if (event is IViewableMap.Event.Remove && event.key == key && removal.alive) {
      removal.terminate()
      handler(event.oldValue)
    }
  }
}
