/*
 * Maps Swing component state into the remote UI model: visibility, enabled and focus flags,
 * tooltips, borders (as margins or titled borders) and size constraints, with the conversion
 * context deciding whether borders and sizes are carried over. Text setters handle mnemonics
 * before storing text, and other helpers dispatch synthetic clicks and decide whether a component
 * sits in a modal-like window. The object also holds a process-wide bypass flag behind static
 * accessors. A few string constants come from a packed table that is unpacked when the object
 * initializes and decoded lazily into a cache shared by all callers.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

/**
 * Apart from the bypass flag and the two string arrays, every member works only on its arguments
 * and receivers.
 */
object ComponentConverterUtil {
  /**
   * Copies four basic Swing states into the control's properties; invisibleState picks which
   * non-visible value is reported, so a hidden component yields Hidden unless the caller passes
   * another state.
   */
  fun BeControl.initDefaultProperties(component: JComponent,
                                      invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Only the component's own isVisible flag is read, so a visible child of a hidden panel still
   * maps to Visible.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    return if (!isVisible) invisibleState else ControlVisibility.Visible
  }

  /**
   * All four sides must be exactly zero, so insets with a negative side count as non-empty.
   */
  fun Insets.isEmpty(): Boolean {
    return left == 0 && top == 0 && right == 0 && bottom == 0
  }

  /**
   * Empty insets return the same control, so no margin wrapper is added; JBInsets values go
   * through BeUtil.descale side by side, while plain Insets are used as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) return this
    val margin = when (insets) {
      is JBInsets -> BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
      else -> BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    // Resolves to the BeMargin overload imported from the bedsl DSL, not to this Insets overload.
    return withMargin(margin)
  }

  /**
   * Unlike withMargin, this does not descale JBInsets; it is used for the outside insets of titled
   * borders.
   */
  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  /**
   * Builds a new label on each call, with the receiver as its text.
   */
  fun String.toBeLabel() = BeLabel(false).also { it.text.set(this) }

  /**
   * The type checks come first, so a toolbar or editor component keeps its border unconverted in
   * any context, while a JTree is skipped only in SCROLL_PANE, and an invisible component only in
   * TREE_GRID.
   */
  private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext): Boolean {
    return when {
      component is ActionToolbar -> true

      component is EditorComponentImpl -> true

      component is JTree -> conversionContext == BeConversionContext.SCROLL_PANE

      // don't add border for non-visible widgets in a tree grid
      !component.isVisible && conversionContext == BeConversionContext.TREE_GRID -> true

      else -> false
    }
  }

  /**
   * A skipped component or a null border leaves the control unchanged; a titled border becomes a
   * BeTitledBorder, status bar widget borders are dropped, and every other border becomes a margin
   * built from its insets for this component.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (doNotConvertBorder(component, conversionContext)) return this

    val border = component.border ?: return this

    return when (border) {
      is IdeaTitledBorder -> {
        // Only the left inside inset reaches the titled border; the other three inside sides are
        // not carried over.
        val titledBorder = BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin())
        withBorder(titledBorder)
      }
      // status bar widget borders are not converted
      is NamedBorder -> {
        val borderName = border.name
        // Compared against the names from the current theme, so a NamedBorder under any other name
        // falls through to the margin path.
        if (borderName == JBUI.CurrentTheme.StatusBar.Widget.borderName() || borderName == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
          return this
        }
        withMargin(border.getBorderInsets(component))
      }
      else -> withMargin(border.getBorderInsets(component))
    }
  }

  /**
   * Only POPUP and TREE_GRID pass; in all other contexts withSizeConstraints returns the control
   * unchanged.
   */
  private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean =
    conversionContext == BeConversionContext.POPUP || conversionContext == BeConversionContext.TREE_GRID

  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!shouldConvertSizeConstraints(conversionContext)) return this

    // Each run step returns either a wrapped control or the previous one, so preferred, maximum
    // and minimum sizes are applied in that order; a size counts only if explicitly set and both
    // sides are positive, so a preferred size of 0x20 is ignored.
    return this.run {
      if (component.isPreferredSizeSet && component.preferredSize.isNotEmptySize()) {
        withPreferredSize(component.preferredSize.width, component.preferredSize.height)
      }
      else {
        this
      }
    }.run {
      if (component.isMaximumSizeSet && component.maximumSize.isNotEmptySize()) {
        withMaxSize(component.maximumSize.width, component.maximumSize.height)
      }
      else {
        this
      }
    }.run {
      if (component.isMinimumSizeSet && component.minimumSize.isNotEmptySize()) {
        withMinSize(component.minimumSize.width, component.minimumSize.height)
      }
      else {
        this
      }
    }
  }

  /**
   * Mnemonic handling runs first and sets shortcutIndex as a side effect; rich text gets a
   * foreground only when it is not a UIResource default, and any subtype other than BeRichText or
   * BeLabel gets the shortcut index but no text.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val preprocessedText = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(preprocessedText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(preprocessedText)
    }
  }

  /**
   * Null text becomes empty. Text with a certain prefix (matched ignoring case) returns unchanged
   * and leaves shortcutIndex alone. A negative mnemonicIndex takes the index from the text's own
   * mnemonic marker and strips that marker, while a non-negative index is used as given and the
   * text is kept.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    val source = text ?: ""
    if (source.startsWith(decodeString(-1591904861, -1591929549, 1591919981), ignoreCase = true)) return source
    val index = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(source) else mnemonicIndex
    val result = if (mnemonicIndex < 0) UIUtil.removeMnemonic(source) else source
    shortcutIndex.set(index)
    return result
  }

  /**
   * A null receiver stays null.
   */
  internal fun Color?.getCustomForeground(): Color? {
    // we want to return only custom foreground, not defaults like UIResource
    return if (this is UIResource) null else this
  }

  /**
   * A non-empty controlId wins; otherwise the string form of dataId is used, or an empty string
   * when dataId has no value.
   */
  internal fun BeControl.getControlOrDataId(): String {
    val controlId = this.controlId.value
    if (controlId.isNotEmpty()) return controlId

    return dataId.valueOrNull?.toString().orEmpty()
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds the click lands at (0,0); with bounds it lands at their center, used as given
    // as event coordinates.
    val point = bounds?.center ?: Point()
    // A left-button press with the given click count, timestamped from System.nanoTime, dispatched
    // directly through IdeEventQueue rather than posted.
    val click = ClickListener.SyntheticClickEvent(this, System.nanoTime(), InputEvent.BUTTON1_DOWN_MASK, point.x, point.y, clickCount, false, MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(click)
  }

  /**
   * False for a null component or one with no window ancestor; otherwise true if the window or any
   * owner is a modal Dialog, or the root pane carries the settings host flag or a non-null value
   * under a second client property key.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false

    if (isWindowOrItsAncestorModal(window)) {
      return true
    }
    if (window !is RootPaneContainer) return  false
    val rootPane = window.rootPane ?: return  false
    // Only a Boolean true counts; false or a value of another type falls through.
    if ((rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) as? Boolean) == true) {
      return true
    }
    if (rootPane.getClientProperty(decodeString(1210466261, 1210454964, -1210478823)) != null) {
      return true
    }
    return false
  }

  /**
   * Recurses up the owner chain until it finds a modal Dialog or a window with no owner, so the
   * depth equals the ownership depth.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    // otherwise walk up the chain of owners
    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }

  /**
   * Both sides must be positive; withSizeConstraints uses this to skip zero or negative sizes.
   */
  private fun Dimension.isNotEmptySize() = this.width > 0 && this.height > 0

  /**
   * Starts false and changes only through setBypassEnabled; apart from the accessors below,
   * nothing in this object reads it.
   */
  private var bypassEnabled = false

  @JvmStatic
  fun setBypassEnabled(value: Boolean) {
    bypassEnabled = value
  }

  @JvmStatic
  fun getBypassEnabled(): Boolean = bypassEnabled

  @JvmStatic
  fun isBypassDisabled(): Boolean = !getBypassEnabled()

  /**
   * Built once when the object initializes; decryptedStrings has the same size, so each cache slot
   * holds the decoded form of the entry at the same index.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()

  private val decryptedStrings = arrayOfNulls<String?>(encryptedStrings.size)

  // the packed tables hold length-prefixed chunks, each xor-ed with a rolling 7-value key
  private fun unpackStrings(): Array<String?> {
    // The table has 20 slots, and count carries across both unpack calls, so the second table's
    // chunks follow the first's; slots that no chunk fills stay null.
    val result = arrayOfNulls<String>(20)
    var count = 0
    // The first chunk's length comes from firstLength, and each later chunk is preceded by one
    // char whose code is its length; a char at chunk position 8 is combined with rollingKey[1],
    // because the key repeats every 7 positions.
    fun unpack(packed: String, firstLength: Int, xorKey: Int) {
      val rollingKey = intArrayOf(105, 127, 117, 9, 24, 105, 76)
      var length = firstLength
      var start = 0
      while (true) {
        val chars = packed.substring(start, start + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (xorKey xor rollingKey[i % 7])).toChar()
        }
        // Interned so equal entries share one instance.
        result[count++] = String(chars).intern()
        start += length
        // Stops once the cursor reaches the end of the packed text.
        if (start >= packed.length) break
        length = packed[start].code
        start++
      }
    }
    unpack("", 6, 16)
    unpack("", 33, 4)
    return result
  }

  // decodes an entry of the unpacked table once and caches the result
  private fun decodeString(slot: Int, seed: Int, salt: Int): String {
    // The table index comes from slot, salt and a fixed mask, keeping only the low 16 bits.
    val encKey = (slot xor salt xor 0xffffb0de.toInt()) and 0xffff
    if (decryptedStrings[encKey] == null) {
      val b = encryptedStrings[encKey]!!.toCharArray()
      // The low byte of the entry's first char selects a substitution value sp from this table,
      // and any byte above 254 maps to 41.
      val sp = when (b[0].code and 0xff) {
        0 -> 106
        1 -> 238
        2 -> 29
        3 -> 45
        4 -> 196
        5 -> 239
        6 -> 118
        7 -> 151
        8 -> 101
        9 -> 195
        10 -> 243
        11 -> 8
        12 -> 200
        13 -> 12
        14 -> 71
        15 -> 104
        16 -> 53
        17 -> 145
        18 -> 135
        19 -> 159
        20 -> 247
        21 -> 230
        22 -> 136
        23 -> 163
        24 -> 248
        25 -> 17
        26 -> 157
        27 -> 131
        28 -> 84
        29 -> 35
        30 -> 67
        31 -> 102
        32 -> 2
        33 -> 242
        34 -> 228
        35 -> 11
        36 -> 186
        37 -> 69
        38 -> 105
        39 -> 109
        40 -> 206
        41 -> 188
        42 -> 169
        43 -> 37
        44 -> 90
        45 -> 96
        46 -> 173
        47 -> 249
        48 -> 162
        49 -> 250
        50 -> 176
        51 -> 139
        52 -> 73
        53 -> 10
        54 -> 19
        55 -> 28
        56 -> 180
        57 -> 175
        58 -> 3
        59 -> 218
        60 -> 137
        61 -> 30
        62 -> 13
        63 -> 229
        64 -> 23
        65 -> 1
        66 -> 95
        67 -> 181
        68 -> 225
        69 -> 236
        70 -> 116
        71 -> 148
        72 -> 233
        73 -> 50
        74 -> 165
        75 -> 26
        76 -> 255
        77 -> 72
        78 -> 36
        79 -> 171
        80 -> 215
        81 -> 97
        82 -> 184
        83 -> 51
        84 -> 40
        85 -> 182
        86 -> 153
        87 -> 4
        88 -> 63
        89 -> 179
        90 -> 167
        91 -> 68
        92 -> 38
        93 -> 211
        94 -> 202
        95 -> 190
        96 -> 191
        97 -> 92
        98 -> 226
        99 -> 117
        100 -> 18
        101 -> 214
        102 -> 170
        103 -> 79
        104 -> 56
        105 -> 254
        106 -> 123
        107 -> 43
        108 -> 251
        109 -> 0
        110 -> 77
        111 -> 114
        112 -> 89
        113 -> 241
        114 -> 31
        115 -> 82
        116 -> 124
        117 -> 140
        118 -> 128
        119 -> 192
        120 -> 221
        121 -> 126
        122 -> 113
        123 -> 178
        124 -> 232
        125 -> 47
        126 -> 54
        127 -> 129
        128 -> 48
        129 -> 78
        130 -> 6
        131 -> 83
        132 -> 149
        133 -> 220
        134 -> 134
        135 -> 34
        136 -> 80
        137 -> 81
        138 -> 86
        139 -> 235
        140 -> 15
        141 -> 64
        142 -> 100
        143 -> 216
        144 -> 103
        145 -> 120
        146 -> 44
        147 -> 204
        148 -> 88
        149 -> 112
        150 -> 253
        151 -> 152
        152 -> 154
        153 -> 198
        154 -> 203
        155 -> 99
        156 -> 168
        157 -> 93
        158 -> 155
        159 -> 22
        160 -> 7
        161 -> 172
        162 -> 245
        163 -> 210
        164 -> 119
        165 -> 244
        166 -> 62
        167 -> 166
        168 -> 222
        169 -> 76
        170 -> 9
        171 -> 27
        172 -> 32
        173 -> 132
        174 -> 138
        175 -> 227
        176 -> 212
        177 -> 55
        178 -> 39
        179 -> 237
        180 -> 164
        181 -> 107
        182 -> 125
        183 -> 57
        184 -> 130
        185 -> 16
        186 -> 141
        187 -> 185
        188 -> 42
        189 -> 111
        190 -> 201
        191 -> 146
        192 -> 74
        193 -> 24
        194 -> 207
        195 -> 58
        196 -> 231
        197 -> 60
        198 -> 219
        199 -> 14
        200 -> 234
        201 -> 217
        202 -> 20
        203 -> 158
        204 -> 143
        205 -> 177
        206 -> 66
        207 -> 205
        208 -> 61
        209 -> 121
        210 -> 156
        211 -> 193
        212 -> 87
        213 -> 194
        214 -> 59
        215 -> 49
        216 -> 110
        217 -> 33
        218 -> 144
        219 -> 208
        220 -> 147
        221 -> 98
        222 -> 75
        223 -> 127
        224 -> 189
        225 -> 142
        226 -> 252
        227 -> 52
        228 -> 150
        229 -> 240
        230 -> 174
        231 -> 133
        232 -> 183
        233 -> 122
        234 -> 25
        235 -> 246
        236 -> 108
        237 -> 224
        238 -> 187
        239 -> 213
        240 -> 91
        241 -> 65
        242 -> 161
        243 -> 94
        244 -> 5
        245 -> 70
        246 -> 160
        247 -> 223
        248 -> 115
        249 -> 197
        250 -> 85
        251 -> 21
        252 -> 199
        253 -> 209
        254 -> 46
        else -> 41
      }
      // seed xor salt supplies two key bytes, and sp is subtracted from each modulo 256; for
      // example, a low byte of 10 with sp of 30 gives dp = 10 - 30 + 256 = 236.
      val kp = seed xor salt
      var dp = kp and 0xff
      dp -= sp
      if (dp < 0) dp += 256
      var ep = (kp and 0xffff) ushr 8
      ep -= sp
      if (ep < 0) ep += 256
      // Even positions use dp and odd positions use ep; after each xor, the key is rotated right
      // by 3 within 8 bits and mixed with the new char, so dp = 1 becomes 32 before that mix, and
      // each char depends on all earlier chars of the same parity.
      for (i in b.indices) {
        if (i % 2 == 0) {
          b[i] = (b[i].code xor dp).toChar()
          dp = (((dp ushr 3) or (dp shl 5)) xor b[i].code) and 0xff
        } else {
          b[i] = (b[i].code xor ep).toChar()
          ep = (((ep ushr 3) or (ep shl 5)) xor b[i].code) and 0xff
        }
      }
      // Cached so each slot is decoded only once; later calls return the stored string.
      decryptedStrings[encKey] = String(b).intern()
    }
    return decryptedStrings[encKey]!!
  }
}
