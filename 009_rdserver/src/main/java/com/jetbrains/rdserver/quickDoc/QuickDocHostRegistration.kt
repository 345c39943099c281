/*
 * Binds two protocol handlers on the quick doc host model: one starts a quick doc session, the
 * other computes a hover tooltip, both for a remote editor and an offset. Each handler maps the
 * remote editor to a local editor and its PSI file. If either is missing, it returns a task
 * already completed with null. Otherwise it runs the host's computation as a non-blocking read
 * action on the application executor, and the returned task is filled in later on the UI thread.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

import com.jetbrains.rd.ide.model.quickDocHostModel

internal class QuickDocHostRegistration(private val host: BackendEditorMouseHoverPopupHost) {

  fun invoke() {
    host.session.protocolModel.quickDocHostModel.run {
      startQuickDocSession.set { lifetime, (remoteEditor, targetOffset) ->
        val result = RdTask<QuickDocSession?>()
        val localEditor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(remoteEditor) ?: return@set RdTask.fromResult(null)
        val psiFile = PsiDocumentManager.getInstance(host.project).getPsiFile(localEditor.document) ?: return@set RdTask.fromResult(null)

        // Documents are committed first so the PSI matches the editor text. The work is dropped
        // when the call's lifetime ends or the PSI file becomes invalid, and it waits until
        // indexing is done.
        ReadAction.nonBlocking<QuickDocSession?> {
          val timeStarted = System.currentTimeMillis()
          val quickDocSession = host.getQuickDocSession(localEditor, remoteEditor, targetOffset)

          val timeFinished = System.currentTimeMillis()
          // Logs how long the session computation took, in milliseconds, at debug level.
          logger.debug(decryptString(-1475128397, 1475136388, -1475140351) + (timeFinished - timeStarted))
          quickDocSession
        }.withDocumentsCommitted(host.project)
          .expireWith(lifetime.createNestedDisposable())
          .expireWhen { !psiFile.isValid }
          .inSmartMode(host.project)
          .finishOnUiThread(ModalityState.defaultModalityState()) { quickDocSession ->
            result.set(quickDocSession)
          }.submit(AppExecutorUtil.getAppExecutorService())

        result
      }

      // Same flow as the session handler, except the host also receives the PSI file found here.
      calcHoverTooltip.set { lifetime, (remoteEditor, targetOffset) ->
        val result = RdTask<HoverTooltip?>()
        val localEditor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(remoteEditor) ?: return@set RdTask.fromResult(null)
        val psiFile = PsiDocumentManager.getInstance(host.project).getPsiFile(localEditor.document) ?: return@set RdTask.fromResult(null)

        ReadAction.nonBlocking<HoverTooltip?> {
          val timeStarted = System.currentTimeMillis()
          val hoverTooltip = host.getHoverTooltip(localEditor, psiFile, targetOffset)

          val timeFinished = System.currentTimeMillis()
          logger.debug(decryptString(609789843, 609786995, 609800482) + (timeFinished - timeStarted))

          hoverTooltip
        }.withDocumentsCommitted(host.project)
          .expireWith(lifetime.createNestedDisposable())
          .expireWhen { !psiFile.isValid }
          .inSmartMode(host.project)
          .finishOnUiThread(ModalityState.defaultModalityState()) { hoverTooltip ->
            result.set(hoverTooltip)
          }.submit(AppExecutorUtil.getAppExecutorService())

        result
      }
    }
  }



}
