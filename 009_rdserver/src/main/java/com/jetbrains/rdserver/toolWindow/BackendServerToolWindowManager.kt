package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The tool window manager of a project on the backend: each client has its own tool windows, bound to the client's
 * tool window models; calls act on the tool windows of the current client (ClientId.current).
 */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager() {
  private class Entry(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  private val toolWindows = ConcurrentHashMap<Pair<ClientId, String>, Entry>()

  private fun entry(id: String): Entry? = toolWindows[ClientId.current to id]

  /** Makes the tool window [id] of [session]'s client over its [model]; it goes away when [lifetime] ends. */
  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    val key = session.clientId to id
    toolWindows[key] = Entry(toolWindow, model)
    lifetime.onTermination { ClientId.withClientId(session.clientId) { unregisterToolWindow(id) } }
    toolWindow.init()
    return toolWindow
  }

  fun getToolWindow(id: String): BackendToolWindow? = entry(id)?.toolWindow

  /** The tool window [id] of the host itself (its local client), if registered. */
  fun getHostToolWindow(id: String): ToolWindow? = toolWindows[ClientId.localId to id]?.toolWindow

  fun isActiveToolWindow(id: String): Boolean = entry(id)?.model?.state?.value == BeToolWindowState.Active

  fun showToolWindow(id: String) {
    val entry = entry(id) ?: return
    if (entry.model.state.value != BeToolWindowState.Active) entry.model.state.set(BeToolWindowState.Visible)
    entry.toolWindow.createContentIfNeeded()
  }

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val entry = entry(id) ?: return
    if (!entry.toolWindow.isAvailable) return
    entry.toolWindow.createContentIfNeeded()
    entry.model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    entry(id)?.model?.state?.set(BeToolWindowState.Hidden)
  }

  fun unregisterToolWindow(id: String) {
    val entry = toolWindows.remove(ClientId.current to id) ?: return
    entry.model.state.set(BeToolWindowState.Hidden)
    com.intellij.openapi.util.Disposer.dispose(entry.toolWindow.disposable)
  }
}
