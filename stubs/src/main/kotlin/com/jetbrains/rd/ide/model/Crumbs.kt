// Stand-in for the IDE protocol model's breadcrumbs and text-control classes (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class CrumbActionEvent(val id: Int, val actionCommand: String?, val time: Long, val modifiers: Int)

open class CrumbAction {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

data class CrumbSession(val offset: Int, val version: Int)

/** The protocol model of one editor's text control. */
open class TextControlModel {
  val crumbsSession: Property<CrumbSession?> = Property(null)
}
