package com.jetbrains.rdserver.protocol

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.session.GuestConnectionService
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.psi.PsiDocumentManager
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.ide.model.requestsModel
import com.jetbrains.rdserver.BackendFileStructureHost
import com.jetbrains.rdserver.actions.BackendActionDataContext
import com.jetbrains.rdserver.actions.BackendActionIdProvider
import com.jetbrains.rdserver.actions.BackendActionsRegistrationHost
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.filters.BackendConsoleFilterHost
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.quickDoc.BackendEditorMouseHoverPopupHost
import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutor
import kotlinx.coroutines.launch

// The hosts of a client's session, each made when the session's messages start to be delivered (declared under
// com.jetbrains.rdserver.perClientProtocolExtListener); they live until the session is disposed.

/**
 * Sends the action registry to the client and answers its action requests; an action the client performs runs on the
 * backend with the data context of the client's session and project view selection.
 */
class ActionHostsListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    val appSession = session.appSession
    val model = solution.asyncActionsModel
    BackendActionsRegistrationHost(appSession, session.coroutineScope) { BackendActionIdProvider.actions }.bind(model)
    // Updates are computed in the host's update sessions, which this host stand-in does not make.
    BackendAsyncActionHost(appSession) { throw IllegalStateException("no update session for ${it.templateText}") }
      .bind(session.coroutineScope, model)
    model.performAction.set { _, request ->
      val action = BackendActionIdProvider.findAction(request.actionId) ?: throw IllegalArgumentException("no action ${request.actionId}")
      val dataContext = BackendActionDataContext(session, BackendProjectViewSelection(request.projectViewSelection))
      RdTask.fromResult(ClientId.withClientId(session.clientId) {
        ActionManager.getInstance().tryToExecute(action, null, request.place, dataContext)
      })
    }
  }
}

/** The console filters, a service of the session that binds itself. */
class ConsoleFilterHostListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    session.getService(BackendConsoleFilterHost::class.java)
  }
}

/** The client's account, a service of the client's application session. */
class JbaInfoModelHostListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    BackendJbaInfoModelHost.getInstance(session.appSession)
  }
}

/** The client's project view, bound to the session's project view model; actions find it as a session service. */
class ProjectViewPaneBindingListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    val binding = BackendProjectViewPaneBinding(session.project, session.coroutineScope)
    session.registerServiceInstance(BackendProjectViewPaneBinding::class.java, binding)
    binding.bind(session.defineNestedLifetime(), solution.projectViewModel)
  }
}

/** Quick documentation and hover tooltips of the targets that the documentation target providers give. */
class QuickDocHostListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    BackendEditorMouseHoverPopupHost(session) { editor, offset ->
      PsiDocumentManager.getInstance(session.project).getPsiFile(editor.document)?.let { file ->
        DocumentationTargetProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.documentationTargets(file, offset).firstOrNull() }
      }
    }.bind()
  }
}

/** The session's request executor (a service of the session), counting the retry generations of its requests. */
class RequestExecutorListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    session.getService(BackendAsyncRequestExecutor::class.java)!!
      .bind(session.defineNestedLifetime(), session.appSession.protocol.requestsModel.retry)
  }
}

/** The File Structure tool window's host, a service of the session, observing while the session lives. */
class FileStructureHostListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    val host = session.getService(BackendFileStructureHost::class.java)!!
    session.coroutineScope.launch { host.observe() }
  }
}

/** The client's settings pages. */
class RemoteSettingsHostListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    BackendRemoteSettingsHost(session.defineNestedLifetime(), session.project, session.appSession).bind()
  }
}

/** A guest is accepted on the connection its session was made for, and lost when its session ends. */
class GuestConnectionListener : PerClientProtocolExtListenerManager.Listener {
  override fun deliveringStarted(session: ClientProjectSession, solution: Solution) {
    if (!session.isGuest) return
    val appSession = session.appSession as? RemoteAppSessionImpl ?: return
    val connection = appSession.connection ?: return
    val info = appSession.clientInfo ?: return
    val service = GuestConnectionService.getInstance(session.project)
    session.defineNestedLifetime().onTermination {
      try {
        service.guestDisconnected(session)
      }
      catch (e: Throwable) {
        Logger.getInstance(GuestConnectionListener::class.java).error("guest ${session.clientId} left", e)
      }
    }
    service.guestConnected(session, connection, info)
  }
}
