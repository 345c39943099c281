package com.jetbrains.thinclient.projectView.nodes

import com.jetbrains.rd.ide.model.RdDndTargetType

/** A node of the project view mirrored from the backend; [id] is null for nodes the backend does not know. */
open class ThinClientProjectViewNode(val id: Long?, val name: String, val descriptor: Descriptor? = null) {
  class Descriptor(val dndTargetType: RdDndTargetType?)

  override fun toString(): String = name
}
