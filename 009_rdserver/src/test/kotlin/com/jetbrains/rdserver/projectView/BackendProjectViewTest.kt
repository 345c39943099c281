package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.IdeView
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.ide.model.ActionPerformRequest
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendActionIdProvider
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDeleteElementProvider
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList

class BackendProjectViewTest {
  private val project = Project("view")

  private class Node(project: Project, name: String) : AbstractTreeNode<String>(project, name) {
    val navigations = mutableListOf<Boolean>()
    override fun navigate(requestFocus: Boolean) { navigations += requestFocus }
  }

  private class Dir(path: String) : PsiDirectory { override val virtualFile = VirtualFile(path) }
  private class File(path: String, override val containingDirectory: PsiDirectory) : PsiFile {
    override val virtualFile = VirtualFile(path)
    override val isValid = true
  }
  private class FileNode(project: Project, file: PsiFile) : ProjectViewNode<PsiFile>(project, file)

  /** Keeps the data context it was performed with. */
  private class Remember : AnAction("Remember") {
    var context: DataContext? = null
    override fun actionPerformed(event: AnActionEvent) { context = event.dataContext }
  }

  @Test
  fun `a client's navigation and selection reach the backend nodes, a frontend selection reaches the view`(): Unit = runBlocking {
    val session = startClientSession(project, "guest-view-navigation")
    val binding = session.getService(BackendProjectViewPaneBinding::class.java)!!
    val src = Node(project, "src")
    binding.treeNodesInsertedBackground(null, false, listOf(BackendProjectViewPaneBinding.ChildInfo(1, src)))
    val selected = CopyOnWriteArrayList<AbstractTreeNode<*>?>()
    binding.addSelectionListener { _, node -> selected += node }
    val model = session.solution.projectViewModel

    model.navigate.fire(RdProjectViewNavigation(listOf(1, 9), true))
    model.select.fire(1)
    withTimeout(5000) { while (selected.isEmpty() || src.navigations.isEmpty()) delay(10) }
    model.select.fire(null)
    withTimeout(5000) { while (selected.size < 2) delay(10) }
    endClientSession(session)
    assertEquals(listOf(true), src.navigations)
    assertEquals(listOf(src, null), selected)

    val contexts = mutableListOf<Pair<String, Boolean>>()
    val target = object : SelectInTarget {
      override fun selectIn(context: FileSelectInContext, requestFocus: Boolean) { contexts += context.virtualFile.path to requestFocus }
    }
    binding.selectFromFrontend(target, VirtualFile("/view/src/Main.kt"), false)
    assertEquals(listOf("/view/src/Main.kt" to false), contexts)
  }

  /** A client performs a backend action on its project view selection: the action gets the session's data context. */
  private fun performOnSelectedFile(writeGranted: Boolean, check: (DataContext, Dir, FileNode) -> Unit) = runBlocking {
    val session = startClientSession(project, "guest-view-$writeGranted")
    ClientPermissionManager.getInstance(session).fileWriteGranted = writeGranted
    val binding = session.getService(BackendProjectViewPaneBinding::class.java)!!
    val src = Dir("/view/src")
    val node = FileNode(project, File("/view/src/Main.kt", src))
    binding.treeNodesInsertedBackground(null, false, listOf(BackendProjectViewPaneBinding.ChildInfo(3, node)))
    val action = Remember().also { BackendActionIdProvider.register("t.Remember.$writeGranted", it) }
    assertTrue(session.solution.asyncActionsModel.performAction.startSuspending(ActionPerformRequest("t.Remember.$writeGranted", "ProjectViewPopup", listOf(3))))
    try {
      check(action.context!!, src, node)
    }
    finally {
      endClientSession(session)
    }
  }

  @Test
  fun `backend actions a client performs on its project view selection get its files, directories and editing providers`() {
    // a provider that reads what an earlier one put while the data is gathered
    val fileName = DataKey.create<String>("t.fileName")
    val reader = object : BackendActionDataProvider {
      override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) { sink[fileName] = snapshot[CommonDataKeys.VIRTUAL_FILE]?.name }
    }
    BackendActionDataProvider.EP_NAME.registerExtension(reader)
    try {
      performOnSelectedFile(writeGranted = true) { context, src, node ->
        assertEquals("Main.kt", context.getData(fileName))
        assertArrayEquals(arrayOf(src), (context.getData(LangDataKeys.IDE_VIEW) as IdeView).getDirectories())
        assertArrayEquals(arrayOf(node), context.getData(PlatformCoreDataKeys.SELECTED_ITEMS) as Array<*>)
        assertEquals("/view/src/Main.kt", (context.getData(CommonDataKeys.VIRTUAL_FILE) as VirtualFile).path)
        assertSame(src, context.getData(LangDataKeys.PASTE_TARGET_PSI_ELEMENT))
        assertSame(BackendProjectViewDeleteElementProvider, context.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))
      }
    }
    finally {
      BackendActionDataProvider.EP_NAME.unregisterExtension(reader)
    }
  }

  @Test
  fun `a guest without write access gets no editing providers`() {
    performOnSelectedFile(writeGranted = false) { context, _, _ ->
      listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER,
             PlatformDataKeys.DELETE_ELEMENT_PROVIDER).forEach { assertNull(context.getData(it), it.name) }
    }
  }

  @Test
  fun `actions on a selected module or module group get that module and only the selected groups`(): Unit = runBlocking {
    val session = startClientSession(project, "guest-view-modules")
    val binding = session.getService(BackendProjectViewPaneBinding::class.java)!!
    val app = object : Module { override val name = "app"; override fun getModuleFilePath() = "/view/app/app.iml" }
    ModuleManager.getInstance(project).modules += app
    val group = ModuleGroup(listOf("libs"))
    binding.treeNodesInsertedBackground(null, false, listOf(
      BackendProjectViewPaneBinding.ChildInfo(5, object : ProjectViewNode<Module>(project, app) {}),
      BackendProjectViewPaneBinding.ChildInfo(6, object : ProjectViewNode<ModuleGroup>(project, group) {})))
    val action = Remember().also { BackendActionIdProvider.register("t.Remember.modules", it) }
    val performs = session.solution.asyncActionsModel.performAction
    try {
      assertTrue(performs.startSuspending(ActionPerformRequest("t.Remember.modules", "ProjectViewPopup", listOf(5))))
      assertSame(app, action.context!!.getData(LangDataKeys.MODULE_CONTEXT))
      assertTrue(performs.startSuspending(ActionPerformRequest("t.Remember.modules", "ProjectViewPopup", listOf(6))))
      assertArrayEquals(arrayOf(group), action.context!!.getData(ModuleGroup.ARRAY_DATA_KEY))
    }
    finally {
      endClientSession(session)
    }
  }
}
