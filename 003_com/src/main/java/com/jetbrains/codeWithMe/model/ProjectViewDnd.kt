package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

/** A drag-and-drop action of the project view, run on the backend. */
sealed class AbstractRdProjectViewDndAction

/** Move or copy project-view items onto another node. */
data class DndItemsInsideSelf(val ids: List<Long>, val target: Long, val action: RdDndActionType, val order: RdDndOrderType) :
  AbstractRdProjectViewDndAction()

/** Put files of the client's file system into a project-view node. */
data class DndFileFromClientFsToBackend(val paths: List<String>, val target: Long, val action: RdDndActionType, val order: RdDndOrderType) :
  AbstractRdProjectViewDndAction()

/** Send project-view items to the client's file system. */
data class DndFileFromBackendToClientFs(val ids: List<Long>, val action: RdDndActionType, val order: RdDndOrderType) :
  AbstractRdProjectViewDndAction()
