/*
 * Turns a client session's project-view selection into the data that IDE actions read.
 * dataSnapshot first takes the session and selection from the snapshot and keeps only
 * ProjectViewNode entries. It then fills the sink in two ways: some values are set at once (IDE
 * view, selected items, clipboard and delete providers) and others through lazy getters that run
 * only when a key is asked for. Most keys come from dataSnapshotPsiItems, which resolves each node
 * to a file-system PSI item. Clipboard and delete providers are set to null unless the session has
 * file write access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

/**
 * Provider for project view data.
 * 
 * This class is responsible for providing various data keys required by the IDE's 
 * actions within the Project View, based on the current project view selection.
 */
class BackendProjectViewDataProvider : BackendActionDataProvider {
    /**
     * Populates the [sink] with data required for project view operations.
     * 
     * @param sink The [DataSink] to which keys are assigned.
     * @param snapshot The current [DataSnapshot] holding the session and the selection.
     */
    override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
        // If either the session or the selection is missing, the method returns before touching
        // the sink, so no key is set at all.
        val projectSession = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
        val selection: BackendProjectViewSelection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
        // takeIf turns an empty selection into null, so derived keys become null rather than empty
        // arrays; with no nodes, SELECTED_ITEMS is null, not an empty array.
        val selectedNodes = selection
            .getNodes(projectSession)
            .filterIsInstance<ProjectViewNode<*>>()
            .takeIf { it.isNotEmpty() }
            
        // The panel is only the component argument the delegator's constructor needs; the elements
        // it works on come from the getSelectedElements override below.
        val dummyDataContext = JPanel()
        val copyPasteDelegator = object : CopyPasteDelegator(projectSession.project, dummyDataContext) {
            // The dataContext argument is ignored; items come from the captured nodes, and an
            // empty array is returned when none resolve.
            override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
                return dataSnapshotPsiItems(selectedNodes)?.toTypedArray() ?: arrayOf()
            }
        }

        // Provides the IdeView for the selected items.
        sink[LangDataKeys.IDE_VIEW] = BackendIdeView {
            dataSnapshotPsiItems(selectedNodes)
        }
        
        // The getter runs right here, during dataSnapshot, but only after the write-access check
        // passes; without access the key is set to null.
        sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(projectSession) {
            copyPasteDelegator.copyProvider
        }
        sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(projectSession) {
            copyPasteDelegator.cutProvider
        }
        sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(projectSession) {
            copyPasteDelegator.pasteProvider
        }
        // Picks the module delete provider when the items give any module context or any directory
        // is the content root of an unloaded module; for example, selecting an unloaded module's
        // root directory gives ModuleDeleteProvider, while a plain file gives the backend
        // provider.
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(projectSession) {
            val psiItems = dataSnapshotPsiItems(selectedNodes) ?: emptyList()

            val moduleContexts = moduleContexts(projectSession.project, psiItems.toTypedArray())
            val unloadedModules = getUnloadedModules(projectSession.project, psiItems)
            when {
                moduleContexts.isNotEmpty() -> ModuleDeleteProvider.getInstance()
                unloadedModules.isNotEmpty() -> ModuleDeleteProvider.getInstance()
                else -> BackendProjectViewDeleteElementProvider
            }
        }
        
        // singleOrNull sets SELECTED_ITEM only for exactly one node; two selected nodes give null.
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes?.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes?.toTypedArray()
        
        sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
            selectedNodes?.toTypedArray()
        }

        sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
            dataSnapshotPsiItems(selectedNodes)?.map { it.virtualFile }?.toTypedArray()
        }
        
        sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
            // Unlike VIRTUAL_FILE_ARRAY, this uses only the first resolved item.
            dataSnapshotPsiItems(selectedNodes)?.firstOrNull()?.virtualFile
        }

        // Reads node values directly, so a node whose value is not a PsiElement is skipped here
        // even if it resolves to a file through its virtual file.
        sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
            selectedNodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
        }

        sink.lazy(LangDataKeys.PSI_ELEMENT) {
            selectedNodes?.firstNotNullOfOrNull { it.value as? PsiElement }
        }

        // A selected directory wins over files; only when none is selected is the first file's
        // containing directory used.
        sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
            dataSnapshotPsiItems(selectedNodes)
                ?.filterIsInstance<PsiDirectory>()
                ?.firstOrNull()
                ?.let { return@lazy it }

            // check if selected element is PsiFile in directory
            dataSnapshotPsiItems(selectedNodes)?.firstNotNullOfOrNull { it ->
                (it as? PsiFile)?.containingDirectory
            }
        }

        // Set only when every resolvable item maps to one and the same module; items spread over
        // two modules leave two entries after distinct, so the result is null.
        sink.lazy(PlatformCoreDataKeys.MODULE) {
            dataSnapshotPsiItems(selectedNodes)
                ?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }
                ?.distinct()
                ?.singleOrNull()
        }

        sink.lazy(LangDataKeys.MODULE_CONTEXT) {
            // Filled only for a single selected node.
            selectedNodes?.singleOrNull()?.let { moduleContext(projectSession.project, it.value) }
        }

        sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
            moduleContexts(
                projectSession.project,
                selectedNodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
            ).toTypedArray()
        }

        sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
            selectedNodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
        }
    }

    /**
     * The permission check runs before getter, so the getter is never called without write access.
     */
    private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
        if (!ClientPermissionManager.getInstance(session).hasFileWriteAccess()) return null

        return getter()
    }

    private fun getUnloadedModules(
        project: Project,
        psiItems: List<PsiFileSystemItem>,
    ): List<UnloadedModuleDescription> {
        // Only directories are checked, each as a possible unloaded module content root; roots
        // with no description are dropped.
        return psiItems.filterIsInstance<PsiDirectory>().mapNotNull { psiDirectory ->
            ProjectRootsUtil.findUnloadedModuleByContentRoot(psiDirectory.virtualFile, project)?.let {
                ModuleManager.getInstance(project).getUnloadedModuleDescription(it)
            }
        }
    }

    private fun AbstractTreeNode<*>.findPsiFileSystemItem(): PsiFileSystemItem? {
        // Falls back in order: the value itself if it is a file-system item, then a PSI element's
        // containing file, then the node's virtual file. The return inside let leaves the
        // function, so a PSI element with no containing file gives null without trying the virtual
        // file.
        return (value as? PsiFileSystemItem)
            ?: (value as? PsiElement)?.let { return it.containingFile }
            ?: (this as? ProjectViewNode<*>)?.virtualFile?.let { PsiUtilCore.findFileSystemItem(project, it) }
    }

    private fun dataSnapshotPsiItems(selectedNodes: List<ProjectViewNode<*>>?): List<PsiFileSystemItem>? {
        // Nodes that resolve to nothing are dropped, and an all-unresolved selection gives null
        // rather than an empty list; each caller re-runs this resolution when evaluated.
        return selectedNodes?.mapNotNull { it.findPsiFileSystemItem() }?.takeIf { it.isNotEmpty() }
    }
}
