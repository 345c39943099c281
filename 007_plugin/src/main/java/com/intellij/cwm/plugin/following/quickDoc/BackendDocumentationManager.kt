/*
 * Mirrors quick-documentation popups from the current session to every session that follows it.
 * doShowJavaDocInfo takes a fresh id from the counter and shows the popup locally through the
 * superclass. It asks each remote follower's BackendQuickDocHost to fetch documentation for the
 * editor that shows the same document, and one shared close runnable closes them all by that id.
 * Links opened inside the popup go through cancelAndFetchDocInfoByLink, which replays the target
 * element to followers under the id last recorded for the local session.
 */
package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.codeInsight.documentation.DocumentationComponent
import com.intellij.codeInsight.documentation.DocumentationManager
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.cwm.plugin.following.ClientFollowMeManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.ui.popup.PopupUpdateProcessor
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class BackendDocumentationManager(project: Project) : DocumentationManager(project) {
    private val idCounter = AtomicInteger()
    /**
     * Id of the doc session last shown in the local session. It stays 0 until the first local
     * show, because the counter's first issued id is 1.
     */
    private var currentSessionId = 0

    override fun cancelAndFetchDocInfoByLink(component: DocumentationComponent, provider: DocumentationCollector): ActionCallback {
        val elementFromProvider = provider.getElement(false)
        // Followers get the link target only when the collector yields an element; the superclass
        // updates the local popup in either case.
        if (elementFromProvider != null) {
            forEachFollower { followerSession ->
                showJavaDocInfoFor(followerSession, elementFromProvider, currentSessionId)
            }
        }

        return super.cancelAndFetchDocInfoByLink(component, provider)
    }

    override fun doShowJavaDocInfo(elementFuture: CompletableFuture<out PsiElement?>,
                                   requestFocus: Boolean,
                                   updateProcessor: PopupUpdateProcessor,
                                   originalElement: PsiElement?,
                                   closeCallback: Runnable?,
                                   documentation: String?,
                                   useStoredPopupSize: Boolean,
                                   onAutoUpdate: Boolean) {
        val mainEditor = editor
        val containingFile = originalElement?.containingFile
        // Followers can be matched only when there is an editor and the element belongs to a file.
        // Otherwise only the local popup is shown.
        if (mainEditor != null && originalElement != null && containingFile != null) {
            // Every show gets a new id (the third show yields 3), so closing one doc session
            // leaves later ones untouched.
            val sessionId = idCounter.incrementAndGet()
            // Closes the local popup and the doc sessions of all followers
            val closeAllFollowers = Runnable {
                closeCallback?.run()
                forEachFollower { followerSession ->
                    closeDocInfo(followerSession, sessionId)
                }
            }

            // The current session is handled like a follower with the main editor. When it is
            // local, showDocInfo passes closeAllFollowers to the superclass, so dismissing the
            // local popup also closes the followers.
            val currentSession = ClientSessionsUtil.getCurrentSession(project)
            showDocInfo(elementFuture, requestFocus, updateProcessor, originalElement, documentation, useStoredPopupSize, onAutoUpdate,
                        currentSession, mainEditor, containingFile, sessionId, closeAllFollowers)
            forEachFollower { followerSession ->
                val editor = if (followerSession.isLocal) null else findMatchingClientEditor(followerSession, mainEditor.document)
                showDocInfo(elementFuture, requestFocus, updateProcessor, originalElement, documentation, useStoredPopupSize, onAutoUpdate,
                            followerSession, editor, containingFile, sessionId, closeAllFollowers)
            }
        }
        else {
            super.doShowJavaDocInfo(elementFuture, requestFocus, updateProcessor, originalElement, closeCallback, documentation, useStoredPopupSize, onAutoUpdate)
        }
    }

    /**
     * In the local session this cancels the hint only if it is visible and ignores sessionId. For
     * a remote session it closes the doc session with that id.
     */
    fun closeDocInfo(session: ClientProjectSession, sessionId: Int) {
        if (session.isLocal) {
            val hint = docInfoHint
            val value = hint?.takeIf { it.isVisible }
            value?.cancel()
            return
        }
        BackendQuickDocHost.getInstance(session).closeDocSession(sessionId)
    }

    private fun showDocInfo(elementFuture: CompletableFuture<out PsiElement?>,
                            requestFocus: Boolean,
                            updateProcessor: PopupUpdateProcessor,
                            originalElement: PsiElement?,
                            documentation: String?,
                            useStoredPopupSize: Boolean,
                            onAutoUpdate: Boolean,
                            followerSession: ClientProjectSession,
                            editor: Editor?,
                            psiFile: PsiFile,
                            sessionId: Int,
                            closeAllFollowers: Runnable) {

        if (followerSession.isLocal) {
            // Recorded before showing, so that links followed from this popup are forwarded under
            // the same id.
            currentSessionId = sessionId
            super.doShowJavaDocInfo(elementFuture, requestFocus, updateProcessor, originalElement, closeAllFollowers, documentation, useStoredPopupSize, onAutoUpdate)
            return
        }
        // A remote follower that has a different file selected gets no documentation.
        if (editor == null) return
        BackendQuickDocHost.getInstance(followerSession).fetchDocumentation(editor, psiFile, sessionId)
    }

    fun showJavaDocInfoFor(session: ClientProjectSession, targetElement: PsiElement, sessionId: Int) {
        if (session.isLocal) {
            currentSessionId = sessionId

            // True when the editor has no active completion lookup.
            val lookup = LookupManager.getActiveLookup(editor) == null
            showJavaDocInfo(targetElement, null, lookup, null)
            return
        }
        // The remote path stops silently when there is no main editor, the element has no file, or
        // the follower shows another document.
        val mainEditor = editor?.document ?: return
        val file = targetElement.containingFile ?: return
        val editor = findMatchingClientEditor(session, mainEditor) ?: return
        BackendQuickDocHost.getInstance(session).fetchDocumentation(editor, file, targetElement, null, sessionId)
    }

    private inline fun forEachFollower(task: (followerSession: ClientProjectSession) -> Unit) {
        // The follower list is fetched again on every call, so sessions that start following later
        // are included.
        for (followerSession in ClientFollowMeManager.getInstance(ClientSessionsUtil.getCurrentSession(project)).followerSessions) {
            task(followerSession)
        }
    }

    private fun findMatchingClientEditor(followerSession: ClientProjectSession, mainDocument: Document): Editor? {
        val host = BackendDocumentHost.getInstance(followerSession.appSession)
        // The follower's selected text editor matches only if its document id equals the
        // synchronizer id of the main document. A null at any step means there is no match.
        val sync = host.tryGetSynchronizer(mainDocument) ?: return null
        val id = sync.documentId ?: return null
        val editor = followerSession.getClientFileEditorManager().selectedTextEditor ?: return null
        val followerDocIdentifier = BackendEditorHost.textControlIdForSession(editor, followerSession.appSession)?.documentId
        return if (id == followerDocIdentifier) editor else null
    }
}
