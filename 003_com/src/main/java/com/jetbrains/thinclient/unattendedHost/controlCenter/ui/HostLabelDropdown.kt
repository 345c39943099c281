/*
 * A panel that acts as a toolbar button for an action, showing an icon label, a status label and a
 * host-text label side by side. Mouse events set rollover and pressed flags, which decide the pop
 * state; the pop state picks the painted highlight and the background color. A release while the
 * pointer is still over the panel runs the action through the action manager. Changes to the
 * presentation's properties are pushed into the labels, and some property names, the place name
 * and a color key come from a private string decoder whose table is filled when the class loads.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

internal class HostLabelDropdown(private val action: AnAction,
                                 private val place: String,
                                 private val presentation: Presentation) : JPanel(), ActionButtonComponent {
  /**
   * Tracks whether hostLabel is currently attached, so updateShowState adds or removes it only on
   * a real change.
   */
  private var _shouldShow = true
  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Each child label passes its mouse events on to the panel through fixHoveringOnMainToolbar;
   * without that, the labels would take hover events and the panel would not show rollover.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private val look = ActionButtonLook.SYSTEM_LOOK
  private var myRollover = false
  private var myMouseDown = false

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    // The new UI replaces the empty border with a 3-pixel top inset.
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // The panel can take focus only while a screen reader is active, so the SELECTED pop state can
    // occur only then.
    isFocusable = ScreenReader.isActive()

    // Mouse events must be enabled so that processMouseEvent is called even though no mouse
    // listener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    if (presentation.text != null) {
      hostLabel.text = presentation.text
    }
    iconLabel.icon = presentation.icon
    // The status already stored in the presentation is applied once here; the listener below
    // applies only later changes.
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, message) ->
      statusLabel.updateStatus(kind, message)
    }

    // Each branch handles one property name and returns, so a name matches at most once; unmatched
    // names are ignored. Values of the wrong type are dropped, except the tooltip, which becomes
    // null.
    presentation.addPropertyChangeListener { e ->
      val salt = 36690316926122L.toInt()
      val propName = e.propertyName
      if (propName == decodeString(-1588699470 - -11885, 1588699470 - 13189, salt)) {
        val value = e.newValue
        if (value is String) {
          text = value
        }
        return@addPropertyChangeListener
      }
      if (propName == decodeString(-1588699470 - -11884, 1588699470 - 18135, salt)) {
        tooltipText = e.newValue as? String
        return@addPropertyChangeListener
      }
      if (propName == decodeString(-1588699470 - -11883, -1588699470 - -18499, salt)) {
        val value = e.newValue
        if (value is Icon) {
          iconLabel.icon = value
        }
        return@addPropertyChangeListener
      }
      if (propName == UnattendedHostMenuLabelAction.STATUS_KEY.toString()) {
        (e.newValue as? StatusLabelUpdate)?.let { (kind, message) ->
          statusLabel.updateStatus(kind, message)
        }
        return@addPropertyChangeListener
      }
    }

    // Called during construction, when no mouse flags are set, so this always takes the
    // named-color branch of getBackgroundColor.
    background = getBackgroundColor()

    // The order of the add calls sets the left-to-right order of the X_AXIS layout.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Reads and writes go straight to hostLabel, so the panel stores no copy of the text.
   */
  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  /**
   * Only when place equals the decoded name are the child events re-run through the panel's own
   * processMouseEvent.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place == decodeString(2001438900 + 34763, -2001438900 + -53662, 53981150446016L.toInt())) {
      // mouse events of the child labels are processed by this component too, so that hovering works on the main toolbar
      processMouseEvent(e)
    }
  }

  /**
   * Repeated calls with the same value change nothing. A re-added hostLabel goes to the end of the
   * row, which is where init placed it.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow.not()) {
      if (_shouldShow) {
        this.remove(hostLabel)
      }
    }
    else {
      if (!_shouldShow) {
        this.add(hostLabel)
      }
    }

    _shouldShow = shouldShow
  }

  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // A NORMAL state paints nothing. A null color, which happens when hostLabel is hidden during
    // hover or press, also skips painting.
    if (getPopState() == ActionButtonComponent.NORMAL) return
    val bounds = Rectangle(size)
    val color = getBackgroundColor() ?: return
    // Painting is done on a copy of the Graphics so that the rendering hints and color set here do
    // not affect the caller; the finally block disposes the copy.
    val currentG = g.create() as Graphics2D

    try {
      currentG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      currentG.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      currentG.color = color
      currentG.fill(RoundRectangle2D.Float(bounds.x.toFloat(), bounds.y.toFloat(), bounds.width.toFloat(), bounds.height.toFloat(), arc, arc))
    }
    finally {
      currentG.dispose()
    }
  }

  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      // look is not yet initialized when the JPanel constructor calls updateUI
      look?.updateUI()
    }
  }

  private fun updateToolTipText(@Nls description: String?) {
    // With IDE help tooltips enabled, any old tooltip is removed first. A new one is installed
    // only for non-empty text, so null or "" clears it.
    if (UISettings.isIdeHelpTooltipEnabled()) {
      HelpTooltip.dispose(this)
      if (!description.isNullOrEmpty()) {
        HelpTooltip().setDescription(description).installOn(this)
      }
    }
    else {
      toolTipText = description
    }
  }

  /**
   * Presses that have the meta flag, or that use any button other than the first, neither arm nor
   * fire the button.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }

    if (e.button != MouseEvent.BUTTON1) {
      return true
    }

    return false
  }

  /**
   * The event is built before the enabled check, but nothing is run for a disabled panel.
   */
  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)

    if (!this.isEnabled) {
      return
    }

    // Click statistics and the async toolbar refresh run only when the action manager reports the
    // action as performed.
    if ((event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) { actionPerformed(event) }.isPerformed) {
      if (event.inputEvent is MouseEvent) {
        ToolbarClicksCollector.record(action, place, e, event.dataContext)
      }

      val toolbar = ActionToolbar.findToolbarBy(this)
      if (toolbar != null) {
        toolbar.updateActionsAsync()
      }
    }
  }

  private fun actionPerformed(event: AnActionEvent) {
    // The help tooltip is hidden first so it does not stay on screen over whatever the action
    // opens.
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    // Events already consumed by superclass handling are left alone.
    if (e.isConsumed) return
    val skip = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skip) return
        if (!this.isEnabled) return
        myMouseDown = true
        this.repaint()
      }

      // The action fires only if the pointer is still over the panel at release, so dragging off
      // before releasing cancels the click.
      MouseEvent.MOUSE_RELEASED -> {
        if (skip) return
        if (!this.isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }

        this.repaint()
      }

      // Enter and exit events are not filtered by the button check, so hover tracking follows
      // every pointer movement.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        this.repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        this.repaint()
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // The width comes from the layout of the three labels; the height is fixed to the toolbar's
    // minimum button height.
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Priority order: PUSHED needs hover, a held button and an enabled panel; POPPED needs only
   * hover and an enabled panel; otherwise focus gives SELECTED, and anything else is NORMAL.
   */
  override fun getPopState(): Int {
    if (this.myRollover && this.myMouseDown && this.isEnabled) return ActionButtonComponent.PUSHED
    if (this.myRollover && this.isEnabled) return ActionButtonComponent.POPPED
    return if (this.isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  private fun getBackgroundColor(): Color? {
    val popState = getPopState()
    // NORMAL and SELECTED both use the named theme color, with the foreground color as its
    // fallback.
    if (popState != ActionButtonComponent.PUSHED && popState != ActionButtonComponent.POPPED) {
      return JBColor.namedColor(decodeString(2025031500 - 30469, -2025031500 - -2415, 39416939872757L.toInt()), JBColor.foreground())
    }

    if (!_shouldShow) return null

    return getHeaderBackgroundColor(this, getPopState())
  }

  // Encoded string table and its decoder
  private companion object {
    /**
     * Seven masks, applied by character position modulo 7, combined with each block's key when
     * table entries are read.
     */
    private val CHUNK_MASKS = intArrayOf(40, 81, 26, 11, 120, 5, 23)

    // key offset, selected by the first character of an encoded entry
    private val DECODE_TABLE = intArrayOf(
      178, 93, 244, 114, 82, 35, 50, 76, 200, 44,
      120, 57, 142, 15, 129, 180, 240, 105, 179, 94,
      66, 191, 106, 7, 75, 211, 158, 209, 1, 229,
      145, 219, 195, 41, 218, 185, 100, 216, 38, 172,
      144, 237, 171, 226, 117, 184, 103, 8, 53, 206,
      154, 68, 72, 159, 46, 10, 138, 22, 215, 150,
      243, 113, 17, 42, 119, 162, 16, 133, 188, 19,
      193, 135, 124, 155, 232, 13, 126, 121, 128, 101,
      238, 29, 235, 164, 2, 136, 34, 36, 225, 64,
      60, 54, 246, 181, 14, 9, 217, 249, 242, 109,
      3, 98, 196, 26, 24, 147, 45, 33, 253, 86,
      32, 152, 116, 132, 241, 107, 11, 62, 202, 146,
      55, 137, 199, 168, 205, 148, 143, 123, 88, 223,
      25, 207, 99, 83, 248, 97, 92, 233, 149, 230,
      176, 192, 183, 174, 190, 166, 204, 70, 254, 170,
      212, 37, 167, 208, 12, 5, 141, 48, 81, 245,
      247, 151, 90, 77, 95, 85, 23, 236, 252, 239,
      197, 140, 112, 198, 110, 231, 56, 175, 80, 156,
      134, 153, 91, 4, 127, 27, 43, 108, 104, 187,
      30, 71, 84, 40, 58, 221, 157, 78, 220, 51,
      203, 234, 21, 210, 73, 177, 31, 169, 194, 96,
      251, 111, 118, 28, 255, 67, 224, 201, 49, 163,
      0, 65, 173, 69, 89, 47, 161, 102, 189, 115,
      131, 165, 160, 39, 227, 61, 125, 228, 74, 213,
      87, 18, 122, 63, 59, 186, 222, 52, 250, 214,
      79, 139, 182, 130, 6, 20
    )

    /**
     * Decoded results are cached per index, so each entry is decoded at most once; the index must
     * be below 15, the table size.
     */
    private val stringCache = arrayOfNulls<String>(15)
    private val stringTable: Array<String?>

    init {
      val strings = arrayOfNulls<String>(15)
      // The second block continues filling the array at the count returned by the first, so the
      // two blocks fill one shared table.
      val count = readBlock("", 6, 20, strings, 0)
      readBlock("", 11, 88, strings, count)
      stringTable = strings
    }

    // Each chunk after the first is prefixed by its length character
    private fun readBlock(block: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each chunk's characters are XORed with the key XOR the mask for their position. The
      // character after a chunk gives the next chunk's length, and reading stops once the position
      // reaches the end of the block.
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = block.substring(position, position + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= block.length) return count
        length = block[position].code
      }
    }

    private fun decodeString(id: Int, mix: Int, salt: Int): String {
      // The table index is id XOR salt XOR 0x11b9, kept to 16 bits.
      val index = (id xor salt xor 0x11b9) and 0xffff
      if (stringCache[index] == null) {
        val chars = stringTable[index]!!.toCharArray()
        // The first encoded character, cut to 8 bits, picks a shift from DECODE_TABLE, and the
        // shift is subtracted from both starting keys.
        val shift = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = mix xor salt
        // The even-position key starts as the low byte of mix XOR salt minus the shift, wrapped
        // into 0..255; for example, 10 minus 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key is built the same way from the second byte.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decoded character; for example, a key of 1 becomes 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }
}
