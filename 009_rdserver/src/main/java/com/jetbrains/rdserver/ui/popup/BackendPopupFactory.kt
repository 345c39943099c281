package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.util.application
import javax.swing.JList

/** The backend's popup factory: a popup for a remote client is built as that client's popup model. */
class BackendPopupFactory : JBPopupFactory() {
  override fun <T : Any> createPopupChooserBuilder(list: JList<T>): IPopupChooserBuilder<T> {
    val session = ClientSessionsUtil.getCurrentSession(application)
    return if (session.isLocal) super.createPopupChooserBuilder(list) else BackendBePopupChooserBuilder(session, list)
  }
}
