package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.FileSelectInContext
import com.intellij.ide.IdeView
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.codeWithMe.model.RdProjectViewModel
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDeleteElementProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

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

  /** Keeps what the provider puts, computing lazy data when read. */
  private class Sink : DataSink {
    private val data = HashMap<DataKey<*>, () -> Any?>()
    override fun <T : Any> set(key: DataKey<T>, data: T?) { this.data[key] = { data } }
    override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { this.data[key] = data }
    override fun <T : Any> lazyNull(key: DataKey<T>) { data.putIfAbsent(key) { null } }
    operator fun get(key: DataKey<*>): Any? = data[key]?.invoke()
  }

  @Test
  fun `client navigation and selection reach the backend nodes, a frontend selection reaches the view`(): Unit = runBlocking {
    val binding = BackendProjectViewPaneBinding(project, this)
    val src = Node(project, "src")
    binding.treeNodesInsertedBackground(null, false, listOf(BackendProjectViewPaneBinding.ChildInfo(1, src)))
    val selected = mutableListOf<AbstractTreeNode<*>?>()
    binding.addSelectionListener { _, node -> selected += node }
    val model = RdProjectViewModel()
    val lifetime = LifetimeDefinition()
    binding.bind(lifetime, model)

    model.navigate.fire(RdProjectViewNavigation(listOf(1, 9), true))
    model.select.fire(1)
    model.select.fire(null)
    coroutineContext[Job]!!.children.forEach { it.join() }
    lifetime.terminate()
    assertEquals(listOf(true), src.navigations)
    assertEquals(listOf(src, null), selected)

    val contexts = mutableListOf<Pair<String, Boolean>>()
    val target = object : SelectInTarget {
      override fun selectIn(context: FileSelectInContext, requestFocus: Boolean) { contexts += context.virtualFile.path to requestFocus }
    }
    binding.selectFromFrontend(target, VirtualFile("/view/src/Main.kt"), false)
    assertEquals(listOf("/view/src/Main.kt" to false), contexts)
  }

  private fun provideForSelectedFile(writeGranted: Boolean): Triple<Sink, Dir, FileNode> = runBlocking {
    val appSession = ClientAppSession(ClientId("guest-view"), ClientType.GUEST)
    val session = ClientProjectSession(appSession, project)
    ClientPermissionManager.getInstance(session).fileWriteGranted = writeGranted
    val binding = BackendProjectViewPaneBinding(project, this)
    session.registerServiceInstance(BackendProjectViewPaneBinding::class.java, binding)
    val src = Dir("/view/src")
    val node = FileNode(project, File("/view/src/Main.kt", src))
    binding.treeNodesInsertedBackground(null, false, listOf(BackendProjectViewPaneBinding.ChildInfo(3, node)))
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection(listOf(3)) as T
        else -> null
      }
    }
    val provider = BackendActionDataProvider.EP_NAME.extensionList.filterIsInstance<BackendProjectViewDataProvider>().single()
    val sink = Sink()
    provider.dataSnapshot(sink, snapshot)
    Triple(sink, src, node)
  }

  @Test
  fun `actions on the client's project view selection get its files, directories and editing providers`() {
    val (sink, src, node) = provideForSelectedFile(writeGranted = true)
    assertArrayEquals(arrayOf(src), (sink[LangDataKeys.IDE_VIEW] as IdeView).getDirectories())
    assertArrayEquals(arrayOf(node), sink[PlatformCoreDataKeys.SELECTED_ITEMS] as Array<*>)
    assertEquals("/view/src/Main.kt", (sink[CommonDataKeys.VIRTUAL_FILE] as VirtualFile).path)
    assertSame(src, sink[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])
    assertSame(BackendProjectViewDeleteElementProvider, sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun `a guest without write access gets no editing providers`() {
    val (sink, _, _) = provideForSelectedFile(writeGranted = false)
    listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER,
           PlatformDataKeys.DELETE_ELEMENT_PROVIDER).forEach { assertNull(sink[it], it.name) }
  }
}
