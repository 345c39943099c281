/*
 * Acts as the drop target for the thin client's project view tree and turns accepted drops into
 * requests sent to the backend. getSource narrows each dragged object to either project view items
 * or a native drop carrying a file list, and getTarget takes the node at the end of the tree path.
 * isApplicableFor decides whether a drop is allowed there. execute then builds a
 * DndItemsInsideSelf or DndFileFromClientFsToBackend request and schedules it on the backend
 * through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane)
  : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    // Yields null when the last path component is some other node type.
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(source: ThinClientDndAttachedObject,
                               target: ThinClientProjectViewNode,
                               orderType: RdDndOrderType,
                               actionType: RdDndActionType): Boolean {
    return when (source) {
      // Moving objects inside the Project view between its nodes
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // We prohibit dropping a single project view item onto itself.
        val singleSourceId = source.ids.singleOrNull()
        // With two or more ids singleSourceId is null, so the drop is allowed on any node with an
        // id; ids [5] dropped on node 5 is refused.
        singleSourceId != target.id
      }

      // Inserting files from the client FS to a project view
      is ThinClientDndAttachedObject.LocalFiles -> {
        // execute needs the target id for the request, so nodes without one are refused.
        target.id != null
      }
    }
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Nodes without a descriptor fall back to Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject,
                       target: ThinClientProjectViewNode,
                       orderType: RdDndOrderType,
                       actionType: RdDndActionType) {
    // Nodes without an id drop the request silently.
    val targetId = target.id ?: return
    when (source) {
      // Moving objects inside the Project view between its nodes
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val dndAction = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(dndAction, pane)
      }
      // Inserting files from the client FS to a project view
      is ThinClientDndAttachedObject.LocalFiles -> {
        val transferable = source.filesTransferable
        val files = when {
          // Only the Java file list flavor is read; a failed read or a value that is not a List
          // gives null.
          transferable != null && transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) -> {
            @Suppress("UNCHECKED_CAST")
            try {
              transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
            }
            catch (e: UnsupportedFlavorException) {
              null
            }
            catch (e: IOException) {
              null
            }
          }
          else -> {
            null
          }
        }
        if (files == null) {
          return
        }

        // Each local absolute path is converted to the backend's remote address form.
        val filePaths = files.map {
          toRemoteFileAddress(it.absolutePath)
        }

        // An empty file list sends no request.
        if (filePaths.isEmpty()) {
          return
        }

        val dndAction = DndFileFromClientFsToBackend(filePaths, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(dndAction, pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) {
      return obj
    }

    // Native drops qualify only when they carry a file list.
    if (obj is DnDNativeTarget.EventInfo && isFileFromLocalFileSystem(obj)) {
      val transferable = obj.transferable
      return ThinClientDndAttachedObject.LocalFiles(transferable)
    }

    // Any other drag object is not supported, so no drop is offered.
    return null
  }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean {
    if (eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
      return true
    }

    return false
  }
}
