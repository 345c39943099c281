package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import javax.swing.tree.TreePath

class ThinClientDnDTargetTest {
  private val pane = ThinClientProjectViewPane()
  private val sent = mutableListOf<AbstractRdProjectViewDndAction>()
  private val target = ThinClientDnDTarget(pane).also { pane.dndActions.advise(LifetimeDefinition()) { sent.add(it) } }
  private val folder = TreePath(ThinClientProjectViewNode(5L, "src"))

  @Test
  fun `project-view items move onto another node but not onto themselves`() {
    assertFalse(target.drop(ThinClientDndAttachedObject.ProjectViewItems("src", listOf(5L)), folder, RdDndOrderType.None, RdDndActionType.Move))
    assertTrue(target.drop(ThinClientDndAttachedObject.ProjectViewItems("a", listOf(1L, 2L)), folder, RdDndOrderType.None, RdDndActionType.Move))
    assertEquals(listOf(DndItemsInsideSelf(listOf(1L, 2L), 5L, RdDndActionType.Move, RdDndOrderType.None)), sent)
  }

  @Test
  fun `files from the client file system are uploaded to the target node`() {
    val file = File("/tmp/a.txt")
    val files = object : Transferable {
      override fun getTransferDataFlavors() = arrayOf(DataFlavor.javaFileListFlavor)
      override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == DataFlavor.javaFileListFlavor
      override fun getTransferData(flavor: DataFlavor): Any = listOf(file)
    }
    assertFalse(target.drop(DnDNativeTarget.EventInfo(files), TreePath(ThinClientProjectViewNode(null, "external")), RdDndOrderType.None, RdDndActionType.Copy))
    assertTrue(target.drop(DnDNativeTarget.EventInfo(files), folder, RdDndOrderType.None, RdDndActionType.Copy))
    val upload = sent.single() as DndFileFromClientFsToBackend
    assertEquals(5L, upload.target)
    assertTrue(upload.paths.single().endsWith("/a.txt"))
  }
}
