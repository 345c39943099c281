/*
 * Shows a settings page whose content is built on a remote host, inside the local settings editor.
 * When the panel returned by createComponent is first shown, it sends empty component slots to the
 * host through a ConfigurableModel registered in the settings session, then swaps in the Swing
 * views built from the host's replies. Every subscription, view and the model registration is tied
 * to one lifetime, which disposeUIResources ends. Built views are also kept in a cache shared
 * through ThinClientRemoteSettingsManager, and they are released only when they are out of that
 * cache and not on screen. An optional top component follows the same path, and its controller is
 * linked once both the local and the remote halves exist.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import org.jetbrains.annotations.Contract

/**
 * Identity, weight, parent, project and cast checks come from configurableInfo, unless overrideId
 * or overrideParentId has set an id. Modification state, apply and reset go through the remote
 * model.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider, Configurable.VariableProjectAppLevel, ConfigurableProjectProvider,
    ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin, Configurable.ClassCastChecker, SearchableConfigurable,
    RemoteConfigurableMarker {
  /**
   * Nested under the settings manager, so it also ends when the manager is disposed. Every advise,
   * getView and nested disposable in this class hangs on it.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition =
    (ThinClientRemoteSettingsManager.getInstance(session) as Disposable).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  private var isLoadingPanelVisible: Boolean = false
  private var myTopComponent: JComponent? = null
  /**
   * Created on first access and left null when the host gives no top component, so code that reads
   * it must handle null or expect the provider case.
   */
  private val myTopComponentPanel: Lazy<JPanel?> = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible = false
  /**
   * Set by getCenterComponent. It is joined with remoteTopComponentControllerModel by
   * tryToLinkRemoteTopComponentController, and the flag below stops that join from happening
   * twice.
   */
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked: Boolean = false
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null
  /**
   * Shared for the configurable's project. Components stay here while recently used, and the
   * dispose callbacks below leave any component that is still in it untouched.
   */
  private val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque<JComponent> =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())
  private var markerText: String? = null

  /**
   * When the lifetime ends, this drops this page's views from the shared cache and clears the link
   * flag, so no stale link is assumed.
   */
  init {
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(1735982318, 1735979088, 127205782365339L.toInt()) + getId())
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  companion object {
    // Per-position XOR keys used when unpacking the packed string table
    private val CHUNK_KEYS = intArrayOf(28, 35, 90, 92, 66, 108, 59)

    // Initial decryption shift, selected by the low byte of an encrypted string's first character
    private val SHIFT_TABLE = intArrayOf(
      9, 220, 208, 10, 48, 116, 22, 97, 234, 87, 158, 71, 242, 228, 15, 105,
      139, 69, 110, 247, 187, 11, 148, 235, 86, 244, 227, 183, 153, 193, 84, 73,
      88, 4, 229, 233, 79, 203, 223, 174, 51, 115, 0, 194, 27, 167, 217, 222,
      221, 7, 159, 119, 241, 202, 93, 130, 99, 152, 34, 38, 90, 185, 103, 252,
      214, 251, 147, 144, 154, 62, 189, 23, 63, 179, 206, 55, 49, 166, 245, 249,
      150, 195, 107, 182, 149, 123, 165, 232, 19, 53, 44, 75, 164, 120, 224, 218,
      111, 68, 133, 57, 24, 101, 237, 161, 186, 108, 211, 67, 5, 197, 125, 29,
      180, 30, 162, 173, 128, 201, 47, 14, 250, 13, 184, 76, 43, 236, 226, 151,
      142, 255, 85, 243, 172, 210, 102, 177, 72, 58, 196, 109, 95, 207, 78, 77,
      155, 137, 40, 145, 175, 160, 80, 181, 18, 31, 121, 146, 2, 169, 246, 17,
      200, 191, 230, 25, 140, 171, 66, 209, 112, 231, 52, 65, 59, 35, 41, 89,
      33, 127, 213, 81, 91, 83, 42, 143, 21, 106, 12, 64, 199, 136, 135, 20,
      124, 56, 6, 156, 45, 216, 32, 26, 92, 39, 100, 104, 239, 192, 36, 46,
      3, 50, 225, 190, 178, 253, 1, 70, 132, 198, 54, 134, 141, 113, 126, 212,
      82, 205, 16, 94, 163, 96, 170, 238, 240, 129, 28, 61, 248, 122, 114, 118,
      157, 98, 8, 37, 219, 74, 131, 204, 176, 254, 215, 117, 188, 168, 138, 60,
    )

    private val ENCRYPTED_STRINGS: Array<String?> = unpackStrings()
    /**
     * Memo of decoded texts, one per slot of the encrypted table, filled by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)
    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // Splits two packed blocks of length-prefixed chunks into the encrypted string table
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(27)
      var index = 0
      var data = ""
      var chunkLength = 15
      var key = 126
      var firstBlock = true
      var offset = -1
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
        }
        result[index++] = String(chars).intern()
        offset += chunkLength
        if (offset < data.length) {
          chunkLength = data[offset].code
          continue
        }
        if (!firstBlock) break
        firstBlock = false
        data = ""
        chunkLength = 8
        key = 59
        offset = -1
      }
      return result
    }

    /**
     * Picks a slot from id and key and returns the memoized text if there is one. Otherwise it
     * decodes the slot with two running byte keys, one for even and one for odd positions. Each
     * key starts from a byte of seed xor key minus a table shift, and after each character it is
     * rotated right by three bits within a byte and mixed with the decoded character.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      val slot = (id xor key xor 0x587a) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // Wraps the subtraction back into the 0..255 byte range.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages from the host be processed under the current modality, so that
    // replies can arrive while the settings dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // Its disposable is nested in the component lifetime, so terminating that lifetime also
    // disposes the panel.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(-1373076082, -1373067183, 9146907287025L.toInt())
    myLoadingPanel = loadingPanel
    loadingPanel.startLoading()

    // Content is requested only when the panel gains an ancestor, that is, when it is placed in a
    // visible hierarchy. The visibility flag guards disposeContentComponentIfPossible.
    loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        requestContent()
        if (isAvailable()) {
          requestTopComponent()
        }
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }
    })

    // Tracks whether the top panel is shown, so that disposeTopComponentIfPossible leaves a
    // visible top component alone.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    // A fresh model is made on each call and keyed by the original configurableInfo.id, not by any
    // overridden id.
    val configurableModel = ConfigurableModel(configurableInfo.id).also {
      // Ask the settings editor to refresh whenever the host reports a modification change
      it.isModified.advise(mySwingComponentLifetime) {
        ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
      }
    }
    myConfigurableModel = configurableModel
    // Registered under the component lifetime, so the entry leaves the session when
    // disposeUIResources terminates it.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    return loadingPanel
  }

  /**
   * Returns early if a component slot is already set, so repeated ancestorAdded events don't ask
   * the host again. The slot is cleared only by disposeContentComponentIfPossible.
   */
  private fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) return

    val configurableComponent = ConfigurableComponent()
    // Only the first content the host delivers is used. Host-built controls become views, an empty
    // reply gets the local default page, and any other content type throws.
    configurableComponent.content.adviseOnce(mySwingComponentLifetime) { configurableComponentContent: ConfigurableComponentContent ->
      val component = when (configurableComponentContent) {
        is BeControlConfigurableComponentContent -> configurableComponentContent.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(
          decryptString(784797572, -784826162, 22626672531436L.toInt()) + configurableComponentContent.javaClass)
      }
      LOG.trace(decryptString(784797573, -784811591, 22626672531436L.toInt()) + getId())
      // Puts the new view at the front of the shared cache together with the callback that may
      // release it later.
      directTransferComponentsCache.putAsFirst(component, ::disposeContentComponentIfPossible)
      val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
      setLoadedContent(loadingPanel, component)
    }

    // Set only after the subscription above, so the host's reply cannot arrive before anyone
    // listens for it.
    configurableModel.contentComponent.set(configurableComponent)
  }

  /**
   * Same flow as requestContent, but for the top component. Called only when isAvailable is true,
   * and skipped if a top slot already exists.
   */
  private fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) return

    val controllerModel = TopComponentModel()
    controllerModel.topComponent.adviseOnce(mySwingComponentLifetime) { control: BeControl ->
      val component = control.getView(mySwingComponentLifetime)
      myTopComponent = component
      LOG.trace(decryptString(-753818863, -753796454, 107601061870462L.toInt()) + getId())
      directTransferComponentsCache.putAsFirst(component, ::disposeTopComponentIfPossible)
      // Null here means this configurable is not a top component provider, which is treated as an
      // illegal state.
      val topComponentPanel = myTopComponentPanel.value
                              ?: throw IllegalStateException(decryptString(-753818862, 753815108, 107601061870462L.toInt()))
      topComponentPanel.add(component, decryptString(-753818867, -753808583, 107601061870462L.toInt()))
      topComponentPanel.revalidate()
    }

    // The remote controller can arrive before or after getCenterComponent supplies the local one.
    // Linking is tried from both places and happens when the second of them arrives.
    controllerModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }

    configurableModel.topComponentModel.set(controllerModel)
  }

  /**
   * Stops the spinner first, then adds the host's view to the loading panel and revalidates it.
   */
  private fun setLoadedContent(loadingPanel: JBLoadingPanel, component: JComponent) {
    loadingPanel.stopLoading()

    myLoadingPanelContent = component
    loadingPanel.add(component, decryptString(-606755155, 606738683, 105681358552785L.toInt()))
    component.revalidate()
  }

  /**
   * Puts the panel back into its loading state, so that if it is shown again a spinner appears
   * until requestContent supplies new content.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * With no children, returns a centered message with an 800x600 preferred size and no scroll
   * pane. Otherwise shows the description, or the display name when there is none, above one link
   * per ConfigurableChild inside a scroll pane with vertical scrolling only.
   */
  private fun createDefaultContent(): JComponent {
    val contentPanel = BorderLayoutPanel().apply { border = JBUI.Borders.empty(11, 16, 16, 16) }
    val children = configurableInfo.children

    if (children.isNullOrEmpty()) {
      val label = JLabel(IdeBundle.message(decryptString(596811486, -596826294, 63840990709411L.toInt())), SwingConstants.CENTER)
      contentPanel.add(decryptString(596811472, 596834020, 63840990709411L.toInt()), label)
      contentPanel.preferredSize = JBUI.size(800, 600)
      return contentPanel
    }
    else {
      val description = configurableInfo.description ?: configurableInfo.displayName
      contentPanel.addToTop(JLabel(description))

      val childrenPanel = JPanel().apply {
        layout = BoxLayout(this, BoxLayout.Y_AXIS)
        add(Box.createVerticalStrut(10))
      }
      contentPanel.add(childrenPanel, decryptString(596811472, 596834020, 63840990709411L.toInt()))

      for (element in children) {
        // Children that are not ConfigurableChild are skipped without output.
        val child = element as? ConfigurableChild ?: continue
        childrenPanel.add(ActionLink(child.displayName, ActionListener {
          // The child configurable is looked up when the link is clicked, not when it is built. An
          // unknown id is logged as a warning and the click does nothing.
          val childConfigurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(getProject(), child.id)
          if (childConfigurable == null) {
            LOG.warn(decryptString(407286999, -407286498, 44281520123061L.toInt()) + child.id +
                     decryptString(407286998, 407284910, 44281520123061L.toInt()))
            return@ActionListener
          }
          // Navigation happens only if the page sits inside a SettingsEditor; otherwise the click
          // has no effect.
          val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, contentPanel)
          settingsEditor?.select(childConfigurable)
        }).apply { border = JBUI.Borders.empty(1, 17, 3, 1) })
      }
    }
    val scroll = ScrollPaneFactory.createScrollPane(contentPanel, true).apply {
      setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
    }
    return scroll
  }

  /**
   * Asks the host to recheck, then returns the last known value, which the host may not have
   * updated yet. A later change is reported through the advise in createComponent, which asks the
   * editor to refresh. Returns false before createComponent has run.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: return false
  }

  override fun apply() {
    // Does nothing when no model exists yet.
    myConfigurableModel?.apply?.fire(Unit) ?: return
  }

  override fun reset() {
    // Sent only after the host has delivered content, so that a page that was never loaded is not
    // reset.
    myConfigurableModel?.takeIf { it.contentComponent.value?.content?.valueOrNull != null }?.reset?.fire(Unit) ?: return
  }

  override fun disposeUIResources() {
    // Ends every subscription and the panel's disposable, removes the model from the session, and
    // runs the cleanup in init.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  @NlsContexts.ConfigurableName
  override fun getDisplayName(): String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // A null child leaves this configurable unchanged; otherwise it returns a composite wrapper of
    // both.
    return if (configurable != null) ThinClientCompositeConfigurableWrapper(this, configurable) else this
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the controller for linking and returns the top panel. This throws when the configurable
   * is not a top component provider, because the lazy panel is then null.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Needs both the local controller and the remote model. The flag keeps the three subscriptions
   * from being added twice, and they last until the lifetime ends.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val topComponentController = localTopComponentController ?: return
    val remoteTopComponentControllerModel = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) return

    isRemoteTopComponentControllerLinked = true
    remoteTopComponentControllerModel.topLeftComponent.advise(mySwingComponentLifetime) { control: BeControl? ->
      topComponentController.setLeftComponent(control?.getView(mySwingComponentLifetime))
    }

    remoteTopComponentControllerModel.showProgress.advise(mySwingComponentLifetime) { showProgress: Boolean ->
      topComponentController.showProgress(showProgress)
    }

    remoteTopComponentControllerModel.showProject.advise(mySwingComponentLifetime) { showProject: Boolean ->
      topComponentController.showProject(showProject)
    }
  }

  /**
   * Releases the content only when it has left the shared cache and the loading panel is hidden.
   * Clearing contentComponent lets the next requestContent ask the host again.
   */
  private fun disposeContentComponentIfPossible() {
    val loadingPanelContent = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(loadingPanelContent)) {
      return
    }
    if (isLoadingPanelVisible) {
      return
    }
    LOG.trace(decryptString(-1871329802, 1871328722, 123529978027392L.toInt()) + getId())
    myLoadingPanel?.let { removeLoadedContent(it) }
    myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Follows the same rules as the content case. Clearing topComponentModel lets
   * requestTopComponent ask again.
   */
  private fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(topComponent)) {
      return
    }
    if (isTopComponentPanelVisible) {
      return
    }
    LOG.trace(decryptString(-1239260427, 1239265841, 138013239818882L.toInt()) + getId())
    myTopComponentPanel.value?.remove(topComponent)
    myTopComponent = null
    // set returns Unit, so the run block executes only when there is no model. The link flag is
    // cleared either way, so a new remote controller model can be linked.
    myConfigurableModel?.topComponentModel?.set(null) ?: run {
      isRemoteTopComponentControllerLinked = false
      return
    }
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun isProjectLevel(): Boolean {
    // The page counts as project-level exactly when the host gave a project id.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Compares the host-side class name with the requested type's binary name, so a cast is reported
   * as possible only for that exact class.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.getName()
  }
}
