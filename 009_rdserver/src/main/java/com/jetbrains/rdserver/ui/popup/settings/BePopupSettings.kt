package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.JComponent

/** What a backend popup shows on the client, collected from the popup builder and the popup itself. */
class BePopupSettings(val session: ClientAppSession) {
  class TitleIcon(val regular: Icon?, val inactive: Icon?)

  var title: BeControl? = null
    private set
  var titleIcon: TitleIcon = TitleIcon(null, null)
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()

  var adText: String? = null
    @JvmName("assignAdText") set
  var requestFocus: Boolean = true
    @JvmName("assignRequestFocus") set
  var isModal: Boolean = false
    @JvmName("assignModal") set
  var minimumSize: Dimension? = null
    @JvmName("assignMinimumSize") set
  var cancelOnClickOutside: Boolean = true
    @JvmName("assignCancelOnClickOutside") set
  var cancelOnOtherWindowOpen: Boolean = false
    @JvmName("assignCancelOnOtherWindowOpen") set

  var size: Dimension? = null
  var owner: Component? = null
  var context: BePopupPositionContext? = null
  /** Whether the client popup took the OK way out. */
  var ok: Boolean = false

  /** A popup that asks for focus gets a window of its own on the client. */
  val focusable: Boolean get() = requestFocus

  private var speedSearchAlwaysShown = false
  private var speedSearchEmptyText: String? = null
  private var footer: JComponent? = null
  private var pinCallback: Processor<in JBPopup>? = null
  private var resizable = false
  private var movable = false
  private var dimensionServiceKey: String? = null
  private var useKeyForXYLocation = false
  private var rightToolbarComponent: ActiveComponent? = null
  private var leftToolbarComponent: Component? = null
  private var cancelKeyEnabled = true
  private var cancelCallback: Computable<Boolean>? = null
  private var cancelOnWindowDeactivation = true

  fun setTitle(title: String?) {
    this.title = title?.let { label(it) }
  }

  fun setAdText(ad: String?) { adText = ad }
  fun setRequestFocus(value: Boolean) { requestFocus = value }
  fun setModal(value: Boolean) { isModal = value }
  fun setMinimumSize(value: Dimension?) { minimumSize = value }
  fun setCancelOnClickOutside(value: Boolean) { cancelOnClickOutside = value }
  fun setCancelOnOtherWindowOpen(value: Boolean) { cancelOnOtherWindowOpen = value }
  fun setSpeedSearchAlwaysShown(value: Boolean) { speedSearchAlwaysShown = value }
  fun setSpeedSearchEmptyText(text: String?) { speedSearchEmptyText = text }
  fun setFooter(component: JComponent?) { footer = component }
  fun setPinCallback(callback: Processor<in JBPopup>?) { pinCallback = callback }
  fun setResizable(value: Boolean) { resizable = value }
  fun setMovable(value: Boolean) { movable = value }
  fun setDimensionServiceKey(key: String?) { dimensionServiceKey = key }
  fun setUseKeyForXYLocation(value: Boolean) { useKeyForXYLocation = value }
  fun setRightToolbarComponent(component: ActiveComponent?) { rightToolbarComponent = component }
  fun setLeftToolbarComponent(component: Component?) { leftToolbarComponent = component }
  fun setCancelKeyEnabled(value: Boolean) { cancelKeyEnabled = value }
  fun setCancelCallback(callback: Computable<Boolean>?) { cancelCallback = callback }
  fun setCancelOnWindowDeactivation(value: Boolean) { cancelOnWindowDeactivation = value }

  /**
   * The client model of [popup] for [lifetime]: its content from [provider], placed by [context].
   * A cancel the client asks for is allowed only when the cancel callback agrees; OK is remembered in [ok].
   */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, provider: BePopupContentProvider): BeAbstractPopup {
    val model = BeAbstractPopup(lifetime, provider.createBeContent(lifetime, this), context)
    model.result.advise(lifetime) { result ->
      when (result) {
        DialogResult.OK -> ok = true
        DialogResult.CANCEL -> if (cancelKeyEnabled && cancelCallback?.compute() != false) ok = false
        else -> {}
      }
    }
    return model
  }
}
