// Stand-in for the IDE protocol model's quick documentation classes (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import java.util.concurrent.ConcurrentHashMap

/** An icon as the protocol carries it: its path. */
data class IconModel(val path: String)

/** Names a client's text control; [documentId] names the document it shows. */
data class TextControlId(val id: String, val documentId: String = id)

data class SessionRequest(val editorId: TextControlId, val offset: Int)

data class QuickDocElementInfo(val locationText: String?, val locationIcon: IconModel?, val descriptionHtml: String?)

open class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall()
}

open class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
  val calcHoverTooltip: RdCall<SessionRequest, HoverTooltip?> = RdCall()
}

/** The protocol models of one session; each is created once. */
open class ProtocolModel {
  private val models = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> model(type: Class<T>, create: () -> T): T = type.cast(models.computeIfAbsent(type) { create() })
}

val ProtocolModel.quickDocHostModel: QuickDocHostModel get() = model(QuickDocHostModel::class.java) { QuickDocHostModel() }

/** The tooltip shown when hovering over an element: its documentation. */
data class HoverTooltip(val html: String)

val Solution.quickDocHostModel: QuickDocHostModel
  @JvmName("getSolutionQuickDocHostModel") get() = getOrCreateExtension(QuickDocHostModel::class.java) { QuickDocHostModel() }
