package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JPanel

private const val DIRECT_TRANSFER_KEY = "rdserver.lux.directTransfer"

/** Whether the component, or one of its parents, is streamed to a client as it is drawn (direct transfer). */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) != null }

/**
 * A control showing [component] to the client of [session] as it is drawn here, while [lifetime] lasts;
 * [parent] (when given) holds the component here so it has a data context.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component, parent: JComponent? = null): BeControl {
  val host = component as? JComponent ?: JPanel().apply { add(component) }
  lifetime.bracketIfAlive({
    host.putClientProperty(DIRECT_TRANSFER_KEY, session.clientId)
    if (parent != null && host.parent == null) parent.add(host)
  }) {
    host.putClientProperty(DIRECT_TRANSFER_KEY, null)
    if (parent != null && host.parent === parent) parent.remove(host)
  }
  return BeControl { host }
}
