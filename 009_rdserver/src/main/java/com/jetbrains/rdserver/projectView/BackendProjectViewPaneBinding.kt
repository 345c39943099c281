package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewModel
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Binds a backend project view pane to the client's project view model: nodes by id, navigation and selection. */
class BackendProjectViewPaneBinding(private val project: Project, private val scope: CoroutineScope) {
  class ChildInfo(val id: Int, val node: AbstractTreeNode<*>)

  fun interface SelectionListener {
    fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>?)
  }

  private val nodes = ConcurrentHashMap<Int, AbstractTreeNode<*>>()
  private val listeners = CopyOnWriteArrayList<SelectionListener>()

  @Volatile
  var root: Any? = null
    private set

  fun addSelectionListener(listener: SelectionListener) { listeners += listener }

  /** Tells every selection listener. */
  fun publisher(): SelectionListener = SelectionListener { binding, node ->
    listeners.forEach(SamJavaUtilFunctionConsumer { (it as SelectionListener).onModelSelectionChanged(binding, node); null })
  }

  fun getNodes(ids: List<Int>): List<AbstractTreeNode<*>> = ids.mapNotNull { nodes[it] }

  suspend fun startSyncingSuspending(root: Any) { this.root = root; nodes.clear() }

  suspend fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    children.forEach { nodes[it.id] = it.node }
  }

  suspend fun treeNodesChangedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    children.forEach { nodes[it.id] = it.node }
  }

  suspend fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    children.forEach { nodes.remove(it.id) }
  }

  fun bind(lifetime: Lifetime, model: RdProjectViewModel) {
    model.navigate.advise(lifetime) { request -> scope.launch { navigateSuspending(request) } }
    model.select.advise(lifetime) { id -> scope.launch { selectSuspending(id?.let { nodes[it] }) } }
  }

  suspend fun navigateSuspending(request: RdProjectViewNavigation) {
    runFromSwingContext { NavigateSuspending3(getNodes(request.nodeIds), request)() }
  }

  suspend fun selectSuspending(node: AbstractTreeNode<*>?) {
    SelectSuspending6(this, node)()
  }

  suspend fun selectFromFrontend(target: SelectInTarget, file: VirtualFile, requestFocus: Boolean) {
    runFromSwingContext { SelectFromFrontend2(target, FileSelectInContext(project, file), requestFocus)() }
  }

  suspend fun runFromSwingContext(action: suspend () -> Unit) {
    withContext(Dispatchers.EDT) { RunFromSwingContext1(action)() }
  }
}
