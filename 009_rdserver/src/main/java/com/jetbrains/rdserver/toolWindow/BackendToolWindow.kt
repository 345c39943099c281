/*
 * Implements a backend-side tool window for one client project session, driven by a BeToolWindow
 * model. Position, visibility, split mode and stripe title are read from the model. Show, hide,
 * activate, remove and the active check go to the server tool window manager under the session's
 * client id. init and createContentIfNeeded each run once and call the optional factory. Most
 * setters do nothing, and BackendToolWindowHost's suppressed and enabled checks short-circuit
 * several paths.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon

class BackendToolWindow(
    private val _id: String, val session: ClientProjectSession, private val _model: BeToolWindow,
    private val toolWindowFactory: ToolWindowFactory?, private val lifetime: Lifetime
) : ToolWindowEx {
  /**
   * Root of this window's disposal: the content manager is registered under it, the manage
   * coroutine is cancelled with it, and isDisposed reads its state.
   */
  private val _disposable = Disposer.newDisposable()
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)
  /**
   * Starts true and changes only through setAvailable when the host is not suppressed.
   */
  private var _available = true

  private var _icon: Icon? = null
  /**
   * Cache of _icon converted to a model; setIcon clears it so iconModel rebuilds it on the next
   * read.
   */
  private var _iconModel: IconModel? = null

  private var _initialized: Boolean = false
  private var _contentCreated: Boolean = false

  private var additionalGearActions: ActionGroup? = null
  internal var titleActions: List<AnAction>? = null

  /**
   * Looked up on every access rather than stored; the cast throws ClassCastException if the
   * project's manager is not the backend server implementation.
   */
  private val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  /**
   * Registering the content manager under _disposable ties its disposal to this window's; the
   * decorator then wraps the content manager's component.
   */
  init {
    Disposer.register(_disposable, _contentManager)

    @Suppress("LeakingThis")
    _decorator.add(component)
  }

  private val westActionGroup = DefaultActionGroup()

  /**
   * The flag is set before the factory null check, so a window without a factory still counts as
   * initialized and later calls return at once.
   */
  internal fun init() {
    if (BackendToolWindowHost.isSuppressed() || _initialized) return
    _initialized = true

    val toolWindowFactory = toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) {
      setAvailable(toolWindowFactory.shouldBeAvailable(project))
      toolWindowFactory.init(this)

      // the factory manages the tool window until it is disposed
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        if (!BackendToolWindowHost.isSuppressed()) {
          toolWindowFactory.manage(this@BackendToolWindow, toolWindowManager)
        }
      }.cancelOnDispose(_disposable)
    }
  }

  /**
   * Needs isEnabled rather than just not-suppressed. The flag is set before the factory is called,
   * so content creation that throws is not retried.
   */
  internal fun createContentIfNeeded() {
    if (!BackendToolWindowHost.isEnabled()) return
    if (_contentCreated) return

    _contentCreated = true

    val toolWindowFactory = toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) {
      toolWindowFactory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id
  override fun getDisposable(): Disposable = _disposable

  override fun getProject() = session.project
  override fun isDisposed() = Disposer.isDisposed(_disposable)

  override fun getComponent() = _contentManager.component
  /**
   * Reading the content manager through this getter creates content first;
   * getContentManagerIfCreated does not.
   */
  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }
  /**
   * When suppressed, the manager is returned even if content was never created.
   */
  override fun getContentManagerIfCreated() = if (BackendToolWindowHost.isSuppressed() || _contentCreated) _contentManager else null

  override fun getDecorator() = _decorator
  override fun getDecoration() = ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)
  /**
   * Goes through the contentManager property, so it also triggers content creation; the cast
   * requires the component to implement ComponentWithEmptyText.
   */
  override fun getEmptyText() = (contentManager.component as ComponentWithEmptyText).emptyText

  override fun getAnchor() = _model.position.toIdeaAnchor()
  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {}

  override fun canCloseContents(): Boolean = _model.canCloseContents

  override fun isSplitMode(): Boolean = _model.sideTool
  override fun setSplitMode(split: Boolean, runnable: Runnable?) {}

  override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE
  /**
   * A missing state counts as Hidden; every other state counts as visible.
   */
  override fun isVisible(): Boolean = _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
  /**
   * When suppressed, active equals visible; otherwise a visible window must also be reported
   * active by the manager.
   */
  override fun isActive() = if (BackendToolWindowHost.isSuppressed()) isVisible else isVisible && ClientId.withClientId(session.clientId) { toolWindowManager.isActiveToolWindow(id) }
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
    }
  }
  /**
   * The runnable is queued with invokeLater after the request and does not wait for the window to
   * appear.
   */
  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) { toolWindowManager.showToolWindow(id) }
    callLater(runnable)
  }
  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) { toolWindowManager.hideToolWindow(id, false) }
    callLater(runnable)
  }
  override fun remove() {
    ClientId.withClientId(session.clientId) { toolWindowManager.unregisterToolWindow(id) }
  }

  override fun isAutoHide(): Boolean = false
  override fun setAutoHide(value: Boolean) {}

  override fun getType() = ToolWindowType.DOCKED
  override fun setType(type: ToolWindowType, runnable: Runnable?) {}

  override fun getInternalType() = ToolWindowType.DOCKED

  override fun getIcon() = _icon

  /**
   * When enabled, setting the same icon returns early and keeps the cached model. When not
   * enabled, the icon is not stored but the cache is still cleared.
   */
  override fun setIcon(icon: Icon) {
    if (BackendToolWindowHost.isEnabled()) {
      if (icon == this._icon) {
        return
      }
      this._icon = icon
    }
    this._iconModel = null
  }

  /**
   * When suppressed, only the cached model is returned, so it stays null after setIcon. A null
   * _icon yields null without caching, so conversion is tried again on the next read.
   */
  val iconModel: IconModel?
    get() {
      if (BackendToolWindowHost.isSuppressed()) return _iconModel
      if (_iconModel != null) return _iconModel
      return _icon?.toModel()?.also { _iconModel = it }
    }

  /**
   * Uses the selected content's display name; reading contentManager here creates content if
   * needed.
   */
  override fun getTitle(): String? {
    if (BackendToolWindowHost.isSuppressed()) return null
    return contentManager.selectedContent?.displayName
  }
  override fun setTitle(title: String?){}

  override fun getStripeTitle(): String = _model.title.text.value
  /**
   * The supplier reads the model's title on each get, so it follows later title changes.
   */
  override fun getStripeTitleProvider(): Supplier<String> = Supplier { stripeTitle }
  override fun setStripeTitle(title: String) {}
  override fun setStripeTitleProvider(title: Supplier<String>) {}

  override fun isAvailable(): Boolean = _available
  override fun setAvailable(value: Boolean) = setAvailable(value, null)
  /**
   * Acts only on a real change while not suppressed: false hides the window, true does not show
   * it. The runnable is queued in every case.
   */
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    if (!BackendToolWindowHost.isSuppressed() && _available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }

    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {}

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {}
  override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

  /**
   * Hands this window and the given manager to ContentManagerWatcher.
   */
  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }
  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {}

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {}

  /**
   * Follows the host tool window's setting and defaults to true when the manager has no host
   * window for this id.
   */
  override fun isShowStripeButton() = if (BackendToolWindowHost.isSuppressed()) true else toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: true
  override fun setShowStripeButton(value: Boolean) {}

  override fun showContentPopup(inputEvent: InputEvent) {}

  override fun setTitleActions(actions: List<AnAction>) {
    this@BackendToolWindow.titleActions = actions
  }
  override fun stretchWidth(value: Int) {}
  override fun stretchHeight(value: Int) {}

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this@BackendToolWindow.additionalGearActions = additionalGearActions
  }

  internal fun getWestActionGroup(): DefaultActionGroup = westActionGroup
  /**
   * Replaces the west group's contents entirely; the group is exposed through getWestActionGroup.
   */
  override fun setTabActions(vararg actions: AnAction) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }
  override fun setTabDoubleClickActions(actions: MutableList<AnAction>) {}

  /**
   * A null runnable is ignored; otherwise it runs on a later event through the application's
   * invokeLater.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable != null) {
      ApplicationManager.getApplication().invokeLater(runnable)
    }
  }
}
