/*
 * A popup that, in a client session, describes itself through a BePopupSettings object and a
 * BeAbstractPopup model instead of a Swing window of its own. Many overrides hand the call to
 * AbstractPopup when a reflection handler is supplied; some then return and others also update
 * settings. Most show overloads pick a position context (component anchor, editor, screen point,
 * focus, active window or data context), store it with trySetContext and then reach the internal
 * show(Component?). That method builds the model, registers it with the session's popup host when
 * the session is remote, and fires loaded and resize. Teardown runs through the model's result
 * property and the host's activePopups map, where removing the entry ends the nested lifetime
 * created in show.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * Takes the settings that describe the popup, the provider of its Swing content and final
 * runnable, and an optional reflection handler that switches many overrides to the base popup.
 */
@Suppress("UnstableApiUsage")
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {

  private var isShown = false

  /**
   * Set only by show and dispose; isVisible() also requires popupModel to be bound.
   */
  private var isVisible = false
  /**
   * Guards dispose so that its teardown runs at most once.
   */
  private var isDisposed = false

  /**
   * Null until show builds it from settings, and set back to null when the host drops this popup
   * from activePopups.
   */
  private var popupModel: BeAbstractPopup? = null
  /**
   * Each instance draws the next value from the shared counter; it keys activePopups and is the
   * fallback data id in getPopupWindow.
   */
  private val popupId = Companion.idCounter.incrementAndGet()

  init {
    // Lets the content provider adjust the settings before any setter or show call writes into
    // them.
    popupContentProvider.modifySettings(settings)
  }

  /**
   * True when a reflection handler was passed; then many overrides defer to AbstractPopup, and
   * show also reports the built model to the handler.
   */
  private val isOriginalWithReflection: Boolean
    get() = reflectionHandler != null

  /**
   * The listener is also kept in settings because show calls beforeShown on every entry in
   * settings.popupListeners itself.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners += listener
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection) {
      super.setAdText(s, alignment)
      return
    }

    settings.adText = s
  }

  /**
   * With a non-empty title in settings this returns a TitlePanel carrying the settings' regular
   * and inactive icons, and the CaptionPanel created for let is dropped; otherwise that empty
   * CaptionPanel is returned.
   */
  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection) {
      return super.getTitle()
    }

    return CaptionPanel().let {
      val actualTitle = settings.title?.text
      if (!actualTitle.isNullOrEmpty()) {
        TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply {
          setText(actualTitle)
        }
      }
      else {
        it
      }
    }
  }

  /**
   * There is no early return after super, so the title reaches settings in both modes.
   */
  override fun setCaption(title: String) {
    if (isOriginalWithReflection) {
      super.setCaption(title)
    }
    settings.setTitle(title)
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection) {
      return super.isModalContext()
    }
    return settings.isModal
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection) {
      super.setFinalRunnable(finalRunnable)
      return
    }

    popupContentProvider.setFinalRunnable(finalRunnable)
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection) {
      super.setRequestFocus(requestFocus)
    }
    settings.requestFocus = requestFocus
  }

  /**
   * The first non-null value wins: the explicit size from settings, then the base size, then the
   * preferred size of the provider's initial content.
   */
  override fun getSize(): Dimension {
    return settings.size ?: super.getSize() ?: popupContentProvider.getInitialContent().preferredSize
  }

  override fun isVisible(): Boolean {
    if (isOriginalWithReflection) {
      return super.isVisible()
    }
    // False before show and again after the host's removal callback clears popupModel.
    return if (popupModel != null) isVisible && popupModel!!.isBound else false
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection) {
      super.setMinimumSize(size)
    }
    settings.minimumSize = size
  }

  /**
   * Example: cancelOnClickOutside = true gives false at once; otherwise cancelOnOtherWindowOpen =
   * true gives false and false gives true.
   */
  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection) {
      return super.isPersistent()
    }

    if (settings.cancelOnClickOutside) {
      return false
    }

    return !settings.cancelOnOtherWindowOpen
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection) {
      super.setSpeedSearchAlwaysShown()
    }
    settings.setSpeedSearchAlwaysShown(true)
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection) {
      super.setSpeedSearchEmptyText(text)
    }
    settings.setSpeedSearchEmptyText(text)
  }

  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection) {
      super.setSize(size)
    }
    // The size is stored even when there is no model yet, so that a model built later can read it
    // from settings.
    settings.size = size

    // Only Lux content providers get a live resize event, and only once show has created the
    // model.
    if (popupContentProvider !is BeLuxPopupContentProvider) {
      return
    }

    popupModel?.resize?.fire(settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize)
  }

  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection) {
      super.showInCenterOf(aComponent)
      return
    }

    // A component that the session's converter storage does not know cannot be named to the
    // client, so the base implementation positions the popup instead.
    val componentId = ConverterStorage.getComponentId(aComponent, settings.session) ?: return super.showInCenterOf(aComponent)
    // Anchors the popup's top-left corner to the centre of the component; this overload only
    // records the context.
    trySetContext(BePopupPositionComponentContext(
      BePopupRelativePoint(
        UIElementId(componentId.toString()),
        BeComponentAnchor.CENTER,
        BeComponentAnchor.TOP_LEFT
      )))
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection) {
      super.showUnderneathOf(aComponent)
      return
    }

    val componentId = ConverterStorage.getComponentId(aComponent, settings.session) ?: return super.showUnderneathOf(aComponent, useAlignment)
    // Anchors the popup's top-left corner to the component's bottom-left corner, so the popup
    // opens directly below the component.
    trySetContext(
      BePopupPositionComponentContext(
        BePopupRelativePoint(
          UIElementId(componentId.toString()),
          BeComponentAnchor.BOTTOM_LEFT,
          BeComponentAnchor.TOP_LEFT
        )))

    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection) {
      super.show(point)
      return
    }

    // Uses the content's preferred size when one was set explicitly, otherwise its current size,
    // to help the backend context provider turn the point into a client position.
    val preferredSize = if (this.content.isPreferredSizeSet) {
      this.content.preferredSize
    }
    else {
      this.content.size
    }

    val beContext = BeBackendContextProvider.getPointContext(settings.session, point, preferredSize)
    // When no context can be derived from the point, the popup is still shown without recording
    // one.
    if (beContext != null) {
      trySetContext(beContext)
    }

    show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(dataContext)
      return
    }

    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)

    // Without a context component, the client resolves the position from the data context.
    if (component == null) {
      trySetContext(BePopupPositionDataContextContext())
    }
    else if (component != content && component.isUnderDirectTransfer) {
      val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      show(point)
      return
    }
    else {
      trySetContext(BePopupPositionDataContextContext())
    }

    show(component)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection) {
      super.showInBestPositionFor(editor)
      return
    }

    // An editor with no text control in this session yields no context, and the popup is not shown
    // at all.
    val textControlId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return
    val anchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    // Without an anchor stored on the editor, the client positions the popup relative to the
    // editor alone.
    if (anchorPosition == null) {
      trySetContext(BePopupPositionEditorContext(textControlId))
    }
    else {
      // The stored anchor is a visual position and is converted to a logical line, column and
      // leansForward flag before it is sent.
      val logical = editor.visualToLogicalPosition(anchorPosition)
      trySetContext(
        BePopupPositionEditorAnchorContext(
          BeEditorAnchor(
            logical.line,
            logical.column,
            logical.leansForward
          ), textControlId))
    }

    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection) {
      super.showInScreenCoordinates(owner, point)
      return
    }

    // Screen coordinates pass through unchanged as the point context.
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection) {
      super.showInFocusCenter()
      return
    }

    // The owner is the component the window manager reports as focused for this popup's project.
    trySetContext(BePopupPositionFocusContext())

    show(WindowManager.getInstance().getFocusedComponent(project))
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection) {
      super.showImpl(showOptions)
    }

    val showOptionsImpl = showOptions.build()
    // If the owner is not registered with the session or no owner anchor was given, the options'
    // screen coordinates are used instead.
    val componentId = ConverterStorage.getComponentId(showOptionsImpl.owner, settings.session)
    val ownerAnchor = showOptionsImpl.ownerAnchor

    if (componentId != null && ownerAnchor != null) {
      trySetContext(BePopupPositionComponentContext(
        BePopupRelativePoint(UIElementId(componentId.toString()),
                             ownerAnchor.toBeComponentAnchor(),
                             showOptionsImpl.popupAnchor.toBeComponentAnchor())))
    }
    else {
      trySetContext(BePopupPositionScreenPointContext(showOptionsImpl.screenX, showOptionsImpl.screenY))
    }

    show(showOptionsImpl.owner)
  }

  override fun show(owner: Component) {
    // The nullable cast selects the internal overload below.
    show(owner as Component?)
  }

  internal fun show(owner: Component?) {
    // Listeners are notified before the model exists, so beforeShown sees a popup whose model is
    // still unbuilt.
    for (listener in settings.popupListeners) {
      listener?.beforeShown(LightweightWindowEvent(this))
    }

    val stringSalt = 61356258309596L.toInt()
    // A lifetime nested under Eternal stays alive until the removal callback below terminates it,
    // and it scopes every subscription made here.
    val lifetimeDef = Lifetime.Eternal.createNested()
    // The owner must be in settings before getBeModel builds the model from those settings.
    settings.owner = owner

    popupModel = settings.getBeModel(lifetimeDef, this, popupContentProvider)
    content.putClientProperty(decryptString(1644488720, 1644491051, stringSalt), true)

    // The modality current at show time is used both to allow protocol pumping of the model and
    // for the removal subscription.
    val modalityState = ModalityState.current()

    val session = settings.session
    // A local session only decides from isController whether to fire beforeShow; a remote session
    // first registers the model with the popup host.
    val fireShown = if (session.isLocal) {
      settings.session.isController
    }
    else run {
      val uiAutomationModelHost = BackendPopupModelHost.getInstance(session).uiModel

      // Focusable popups of a controlling session get a BackendPopupWindow stored under the model,
      // so getPopupWindow can find it; a CLOSE result then disposes that window, looked up by the
      // model's dataId or else by popupId.
      if (settings.focusable && session.isController) {
        ConverterStorage.getInstance(session).storeComponent(BackendPopupWindow(ComponentUtil.getWindow(owner)), popupModel!!, lifetimeDef)
        popupModel!!.result.advise(lifetimeDef) {
          if (it == DialogResult.CLOSE) {
            getPopupWindow(popupModel!!.dataId.valueOrNull ?: popupId, session)?.dispose()
          }
        }
      }

      Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
        decryptString(1644488725, -1644475499, stringSalt) + popupId + decryptString(1644488724, -1644484994, stringSalt) + session.clientId)

      // Lets the protocol pump messages for this model under the modality captured above.
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetimeDef, popupModel!!, modalityState)
      // Publishing the model in activePopups exposes it through the session's UI model; removing
      // the entry, either on the client or in dispose, runs the callback below.
      uiAutomationModelHost.activePopups[popupId] = popupModel!!
      uiAutomationModelHost.activePopups.adviseRemoveItem(lifetimeDef, popupId, modalityState) { _ ->
        val hiddenSalt = 59471412595519L.toInt()
        Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
          decryptString(999544515, 999525057, hiddenSalt) + popupId + decryptString(999544516, 999528704, hiddenSalt) + session.clientId)
        // The ok flag is copied from settings and popupModel is cleared before cancel runs, so
        // cancel does not write a CANCEL result into the model that is being removed.
        setOk(settings.ok)
        popupModel = null
        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
            decryptString(-490445070, -490453750, 33003019156232L.toInt()) + session.clientId)
          // Terminating the lifetime drops every subscription made in this method, then the popup
          // is cancelled and the provider's final runnable, if any, runs.
          lifetimeDef.terminate()

          cancel()
          popupContentProvider.getFinalRunnable()?.run()
        }
      }

      return@run settings.session.isController
    }

    // beforeShow runs only for a controlling session, in both the local and the remote branch.
    if (fireShown) {
      beforeShow()
    }
    if (isOriginalWithReflection) {
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    // Fires loaded and then a default-sized resize; a later setSize or pack sends further resize
    // events.
    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.defaultSize)

    // The content is marked as showing and given the owner as foster parent, so UI code that walks
    // up from the content reaches the owner.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)

    val wndContainer = component
    // If the content sits inside a JWindow, its root pane gets a client property that points back
    // to this popup.
    val window = SwingUtilities.getWindowAncestor(wndContainer)
    (window as? JWindow)?.rootPane?.putClientProperty(decryptString(1644488731, -1644486569, stringSalt), this)

    isShown = true
    isVisible = true
  }

  private fun Dimension.toBeControlSize(): BeControlSize {
    return BeControlSizeCustom(width, height)
  }

  /**
   * Only the first context is kept; for example, a context already present in settings before
   * showInScreenCoordinates is called survives, and the screen point is discarded.
   */
  private fun trySetContext(popupContext: BePopupPositionContext?) {
    if (settings.context == null) {
      settings.context = popupContext
    }
  }

  override fun cancel(e: InputEvent?) {
    // A live model receives CANCEL as its result before the base cancel runs.
    popupModel?.let {
      it.result.set(DialogResult.CANCEL)
    }

    // The stacking dispatcher is notified only when an application instance exists.
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection) {
      super.pack(width, height)
    }
    // Asks the client to resize to the default size rather than computing a packed size here.
    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  override fun dispose() {
    if (isDisposed) {
      return
    }

    // CLOSE is set before cancel writes CANCEL, so subscribers see CLOSE first; for focusable
    // controller popups this disposes the stored popup window.
    popupModel?.let {
      it.result.set(DialogResult.CLOSE)
    }

    cancel(null)

    isDisposed = true

    UIUtil.markAsShowing(content, false)

    isShown = false
    isVisible = false

    val session = settings.session
    // For a remote session, removing popupId from activePopups triggers the teardown callback
    // registered in show, as long as its lifetime is still alive.
    if (session.isRemote) {
      val activePopups = BackendPopupModelHost.getInstance(session).uiModel.activePopups
      activePopups.remove(popupId)
    }

    super.dispose()
  }

  override fun isDisposed(): Boolean {
    if (isOriginalWithReflection) {
      return super.isDisposed()
    }
    return isDisposed
  }

  override fun getContent(): JComponent {
    if (isOriginalWithReflection) {
      return super.getContent()
    }
    // Without a handler, the content is always the provider's initial content, also used by
    // getSize as its last fallback.
    return popupContentProvider.getInitialContent()
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection) {
      super.showCenteredInCurrentWindow(project)
    }

    // The context names the project by its rd id, and the owner is the project's current window.
    trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))

    show(getCurrentWindow(project))
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection) {
      return super.getBestPositionFor(dataContext)
    }
    // Without a handler this returns an empty Point, (0, 0).
    return Point()
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners -= listener
  }

  /**
   * Hint visibility is ignored in both modes.
   */
  override fun setShowHints(show: Boolean) {
  }

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection) {
      return super.isFocused()
    }
    // Without a handler this popup never reports focus.
    return false
  }

  /**
   * Without a handler no move happens.
   */
  override fun moveToFitScreen() {
    if (isOriginalWithReflection) {
      super.moveToFitScreen()
    }
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection) {
      return super.isNativePopup()
    }
    return false
  }

  /**
   * Without a handler, showing is never refused.
   */
  override fun canShow(): Boolean {
    if (isOriginalWithReflection) {
      return super.canShow()
    }
    return true
  }

  companion object {
    /**
     * Finds the component stored under the given data id in the session's converter storage and
     * returns it only if it is a Window, otherwise null.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      return ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
    }

    // Per-position keys used when unpacking the encoded string table.
    private val segmentKeys = intArrayOf(107, 25, 105, 118, 25, 119, 5)

    // Offsets selected by the first character of an encoded entry.
    private val keyOffsets = intArrayOf(
      81, 244, 189, 36, 74, 44, 30, 108, 178, 99, 3, 149, 159, 177, 197, 76,
      21, 187, 194, 239, 150, 174, 148, 24, 205, 221, 163, 123, 170, 127, 58, 186,
      223, 18, 140, 11, 97, 19, 100, 43, 168, 49, 236, 222, 71, 89, 35, 82,
      128, 131, 5, 9, 233, 85, 59, 17, 102, 160, 41, 134, 151, 215, 180, 78,
      93, 214, 69, 94, 52, 226, 104, 115, 16, 26, 217, 142, 70, 2, 126, 176,
      183, 84, 66, 247, 77, 251, 156, 218, 152, 175, 201, 206, 146, 144, 158, 79,
      185, 141, 57, 40, 101, 169, 242, 15, 56, 191, 91, 6, 14, 86, 38, 55,
      172, 161, 112, 225, 67, 248, 110, 23, 88, 199, 212, 231, 135, 1, 240, 72,
      241, 75, 249, 62, 12, 155, 167, 143, 39, 255, 173, 4, 106, 33, 61, 96,
      68, 10, 28, 27, 98, 109, 193, 54, 243, 220, 166, 232, 165, 145, 250, 153,
      228, 31, 195, 46, 8, 117, 22, 116, 107, 137, 196, 208, 245, 90, 25, 234,
      219, 182, 213, 63, 171, 192, 114, 45, 209, 121, 157, 138, 254, 184, 65, 154,
      60, 237, 111, 216, 118, 29, 32, 37, 202, 130, 124, 164, 92, 80, 211, 122,
      51, 119, 48, 132, 42, 47, 179, 252, 53, 87, 229, 238, 103, 188, 34, 246,
      105, 83, 198, 95, 253, 230, 204, 200, 227, 125, 235, 147, 20, 224, 129, 162,
      210, 0, 181, 50, 113, 13, 190, 139, 207, 203, 64, 7, 136, 133, 73, 120,
    )

    // Unpacks the length-prefixed segments of the two encoded data strings.
    private val encryptedStrings: Array<String?> = run {
      // Fills up to 38 slots in segment order: after the first fixed-length segment, the character
      // following each segment gives the next segment's length, and after the first data string
      // the loop moves to the second with its own key and initial length, then stops.
      val strings = arrayOfNulls<String>(38)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 8
      var position = -1
      var key = 4
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the current key combined with a per-position key that
          // repeats every 7 characters.
          chars[j] = (chars[j].code xor (key xor segmentKeys[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 13
        position = -1
        key = 73
        secondPart = true
      }
      strings
    }

    /**
     * Decoded entries are cached per index, so each table entry is decoded at most once.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    /**
     * Shared by all instances; the first popup gets id 1.
     */
    private val idCounter = AtomicInteger()

    // Decodes an entry of the encoded string table and caches the result.
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // The index is the low 16 bits of selector, salt and a fixed mask combined by XOR, and it
      // must fall within the 38 table slots.
      val index = (selector xor salt xor 0xffffdddf.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The entry's first character selects an offset; the even key and the odd key come from
        // the low byte and the second byte of seed XOR salt, each minus that offset and wrapped
        // into 0..255.
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys, and after each character its key is
        // rotated right by 3 bits within a byte and XORed with the decoded character, so every
        // character depends on the earlier ones of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
