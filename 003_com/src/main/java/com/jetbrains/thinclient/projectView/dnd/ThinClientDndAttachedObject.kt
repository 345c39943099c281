package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.Transferable

/** What is dragged in the project view. */
sealed class ThinClientDndAttachedObject {
  /** Project-view items, by their backend ids; [name] is the first one's name. */
  data class ProjectViewItems(val name: String, val ids: List<Long>) : ThinClientDndAttachedObject()

  /** Files dragged in from the client's file system. */
  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}

/** Sends [action] to the backend of [pane]. */
internal fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  pane.dndActions.fire(action)
}
