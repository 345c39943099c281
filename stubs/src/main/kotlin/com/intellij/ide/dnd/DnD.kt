// Stand-in for the host platform's drag-and-drop types (com.intellij.ide.dnd): only the members this project calls.
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable

enum class DnDAction { MOVE, COPY, LINK }

open class DnDDragStartBean(val attachedObject: Any)

interface DnDEvent {
  val attachedObject: Any?
}

interface DnDNativeTarget {
  class EventInfo(val transferable: Transferable)
}
