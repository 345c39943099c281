/*
 * Builds a control-center tab that shows and edits connection settings through the reactive UI
 * DSL. getControl first binds a model for the given lifetime, then lays out three stacked grids:
 * an enable toggle, a notice shown while disabled, and a block shown while enabled. The enabled
 * block holds ping rows, transport and wire state with drop buttons, editable connection
 * properties, and any panels a subclass adds. Subclasses supply the model and the drop actions.
 * Fixed texts such as bundle keys and grid ids come from a packed table in the companion, which is
 * decoded on first use and cached.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule

import kotlin.time.DurationUnit

import org.jetbrains.annotations.ApiStatus

/**
 * Abstract base. Subclasses implement getModel, dropTransport and dropWire, and may override
 * addAdditionalPanels. The model property is usable only between the opening and closing of the
 * lifetime bracket set up in getControl.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  companion object {
    /**
     * Left margin that withSubItemMargin applies, so that row captions sit indented under their
     * collapsible panel heading.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    /**
     * Left margin for the notice label that replaces the settings while the feature is off.
     */
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    /**
     * Built once when the companion initialises. decryptedStrings has the same 44 slots and keeps
     * each decoded result, so every slot is decoded at most once.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(44)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(44)
      // The second segment is written from the index the first one returns, so together the two
      // segments fill one contiguous run of the table.
      val count = unpackSegment("", 17, 12, strings, 0)
      unpackSegment("", 73, 38, strings, count)
      return strings
    }

    // Each chunk after the first is preceded by a char holding its length.
    private fun unpackSegment(data: String, firstLength: Int, salt: Int, target: Array<String?>, start: Int): Int {
      // index is the next free slot in target. It is returned as the count of slots filled so far.
      var index = start
      var chunkLength = firstLength
      // position starts at -1 because it is incremented before every read. After the first chunk
      // this skips the length char that precedes the next chunk. With firstLength 17, chars 0..16
      // are read, the length is read at 17, and the next chunk starts at 18.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with salt combined with a key that repeats every 7 chars, because
          // unpackKey is called with i % 7.
          chars[i] = (chars[i].code xor (salt xor unpackKey(i % 7))).toChar()
        }
        target[index++] = String(chars).intern()
        position += chunkLength
        // The loop ends only when the position after a chunk reaches or passes the end of data.
        if (position >= data.length) return index
        chunkLength = data[position].code
      }
    }

    /**
     * Gives the per-position key for unpackSegment. Positions 0..5 have their own values, and
     * position 6 falls to the else branch.
     */
    private fun unpackKey(position: Int): Int = when (position) {
      0 -> 8; 1 -> 115; 2 -> 69; 3 -> 6; 4 -> 107; 5 -> 78
      else -> 54
    }

    /**
     * Maps the low byte of an entry's first char to an offset that decrypt subtracts from both of
     * its key bytes. An input of 255 or above falls to the else branch.
     */
    private fun decryptOffset(code: Int): Int = when (code) {
      0 -> 135; 1 -> 52; 2 -> 184; 3 -> 34; 4 -> 152; 5 -> 62; 6 -> 182; 7 -> 243; 8 -> 199; 9 -> 206
      10 -> 3; 11 -> 255; 12 -> 37; 13 -> 197; 14 -> 202; 15 -> 229; 16 -> 171; 17 -> 208; 18 -> 231; 19 -> 50
      20 -> 74; 21 -> 165; 22 -> 79; 23 -> 163; 24 -> 90; 25 -> 174; 26 -> 109; 27 -> 51; 28 -> 31; 29 -> 209
      30 -> 192; 31 -> 85; 32 -> 251; 33 -> 173; 34 -> 153; 35 -> 43; 36 -> 82; 37 -> 106; 38 -> 142; 39 -> 117
      40 -> 28; 41 -> 41; 42 -> 227; 43 -> 39; 44 -> 48; 45 -> 205; 46 -> 23; 47 -> 240; 48 -> 17; 49 -> 225
      50 -> 131; 51 -> 151; 52 -> 63; 53 -> 154; 54 -> 86; 55 -> 45; 56 -> 211; 57 -> 7; 58 -> 35; 59 -> 253
      60 -> 170; 61 -> 150; 62 -> 1; 63 -> 178; 64 -> 148; 65 -> 248; 66 -> 91; 67 -> 222; 68 -> 22; 69 -> 5
      70 -> 76; 71 -> 115; 72 -> 249; 73 -> 13; 74 -> 104; 75 -> 38; 76 -> 160; 77 -> 232; 78 -> 236; 79 -> 176
      80 -> 36; 81 -> 93; 82 -> 88; 83 -> 96; 84 -> 158; 85 -> 11; 86 -> 141; 87 -> 207; 88 -> 32; 89 -> 237
      90 -> 24; 91 -> 15; 92 -> 140; 93 -> 73; 94 -> 57; 95 -> 212; 96 -> 19; 97 -> 161; 98 -> 180; 99 -> 99
      100 -> 84; 101 -> 112; 102 -> 183; 103 -> 191; 104 -> 203; 105 -> 146; 106 -> 216; 107 -> 107; 108 -> 120; 109 -> 198
      110 -> 137; 111 -> 55; 112 -> 210; 113 -> 241; 114 -> 169; 115 -> 187; 116 -> 185; 117 -> 94; 118 -> 65; 119 -> 105
      120 -> 103; 121 -> 168; 122 -> 162; 123 -> 40; 124 -> 201; 125 -> 54; 126 -> 219; 127 -> 128; 128 -> 125; 129 -> 221
      130 -> 230; 131 -> 179; 132 -> 92; 133 -> 21; 134 -> 83; 135 -> 118; 136 -> 46; 137 -> 166; 138 -> 10; 139 -> 157
      140 -> 233; 141 -> 181; 142 -> 132; 143 -> 133; 144 -> 49; 145 -> 194; 146 -> 252; 147 -> 164; 148 -> 111; 149 -> 223
      150 -> 2; 151 -> 20; 152 -> 217; 153 -> 102; 154 -> 177; 155 -> 25; 156 -> 72; 157 -> 110; 158 -> 119; 159 -> 122
      160 -> 81; 161 -> 124; 162 -> 159; 163 -> 144; 164 -> 56; 165 -> 250; 166 -> 64; 167 -> 127; 168 -> 155; 169 -> 254
      170 -> 195; 171 -> 44; 172 -> 123; 173 -> 68; 174 -> 126; 175 -> 228; 176 -> 172; 177 -> 78; 178 -> 167; 179 -> 139
      180 -> 67; 181 -> 134; 182 -> 129; 183 -> 218; 184 -> 238; 185 -> 190; 186 -> 130; 187 -> 138; 188 -> 224; 189 -> 136
      190 -> 8; 191 -> 121; 192 -> 143; 193 -> 70; 194 -> 100; 195 -> 18; 196 -> 246; 197 -> 239; 198 -> 0; 199 -> 234
      200 -> 186; 201 -> 9; 202 -> 101; 203 -> 12; 204 -> 213; 205 -> 16; 206 -> 80; 207 -> 42; 208 -> 149; 209 -> 196
      210 -> 61; 211 -> 242; 212 -> 220; 213 -> 60; 214 -> 66; 215 -> 98; 216 -> 53; 217 -> 189; 218 -> 188; 219 -> 244
      220 -> 116; 221 -> 14; 222 -> 215; 223 -> 204; 224 -> 89; 225 -> 4; 226 -> 97; 227 -> 156; 228 -> 247; 229 -> 175
      230 -> 29; 231 -> 33; 232 -> 147; 233 -> 226; 234 -> 30; 235 -> 87; 236 -> 6; 237 -> 114; 238 -> 200; 239 -> 26
      240 -> 71; 241 -> 235; 242 -> 59; 243 -> 145; 244 -> 193; 245 -> 27; 246 -> 58; 247 -> 77; 248 -> 47; 249 -> 113
      250 -> 214; 251 -> 95; 252 -> 69; 253 -> 245; 254 -> 75
      else -> 108
    }

    // Decodes one entry of the packed string table and caches the result.
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // The slot is masked to 16 bits. Callers must pass values whose XOR lands in 0..43, or the
      // array access throws.
      val slot = (index xor seed xor 0x490b) and 0xffff
      // A cache hit returns at once, so the decoding loop runs only the first time a slot is used.
      decryptedStrings[slot]?.let { return it }
      // Throws if unpackStrings left this slot null.
      val chars = packedStrings[slot]!!.toCharArray()
      val offset = decryptOffset(chars[0].code and 0xff)
      val mixedKey = key xor seed
      // Even-indexed chars use the low byte of key xor seed, and odd-indexed chars use the next
      // byte. A negative result is wrapped into 0..255. For example, a low byte of 16 with offset
      // 20 gives -4, then 252.
      var evenKey = (mixedKey and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3, then mixes in the char just decoded, so each key
          // depends on every earlier char of the same parity. For example, 1 becomes 32 before the
          // XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored, so later calls for the same slot return the same instance.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * Indents a row caption under its panel heading. Used by the ping, transport, wire and property
   * rows.
   */
  protected fun BeControl.withSubItemMargin(): BeControl {
    return withMargin(left = SUB_ITEM_MARGIN_LEFT)
  }


  /**
   * Set when getControl's bracket opens and set back to null when the lifetime ends.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Throws IllegalStateException with a decoded message when read while _model is null, for
   * example before getControl or after its lifetime has ended.
   */
  protected val model: ConnectionConfigInternalWidgetModel
    get() = checkNotNull(_model) { decrypt(-1198635150 - 39785, -1198635150 - 33626, 108167552689418L.toInt()) }

  /**
   * Four decoded property names. requireReset skips stored properties with these names when it
   * checks whether the state differs from its defaults.
   */
  private val propertiesExpandState =
    arrayOf(decrypt(-1604427870 - 38908, 1604427870 + 46814, 1686317665965L.toInt()),
            decrypt(-1604427870 - 38907, 1604427870 + 53080, 1686317665965L.toInt()),
            decrypt(-1604427870 - 38910, -1604427870 - 44968, 1686317665965L.toInt()),
            decrypt(-1604427870 - 38909, 1604427870 + 28069, 1686317665965L.toInt()))

  /**
   * Called once per getControl, inside the lifetime bracket. The returned model lives as long as
   * that lifetime.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  /**
   * Hook for subclasses. Its rows are appended after the connection config panel inside the
   * enabled block, so they are hidden while the feature is off.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * @return [ConnectionConfigurationWidgetService.isAvailable]
   */
  override fun isAvailable(project: Project): Boolean = service<ConnectionConfigurationWidgetService>().isAvailable()

  /**
   * The bracket must run before any panel is built, because every panel builder below reads model.
   */
  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The opening block runs only if the lifetime is still alive. The closing block runs when the
    // lifetime terminates and clears _model.
    lifetime.bracketIfAlive({
                              _model = getModel(lifetime, project).apply {
                                // Both updaters are tied to the same lifetime as the model, so
                                // they stop when the tab's lifetime ends.
                                subscribeOnProxyState(lifetime)
                                startWireStatsUpdater(lifetime)
                              }
                            }, {
                              _model = null
                            })

    return scrollablePanel(scrollbarPolicy = BeScrollbarPolicy.VERTICAL) {
      // The three grids are built first and kept as values, so the enabled handler below can
      // switch their visibility and the outer grid can place them.
      val columnStackPanel = verticalGrid {
        enableTogglePanel(this, lifetime)
      }
      val disabledPanel = verticalGrid {
        disabledTextPanel(this)
      }
      val enabledStackPanel = verticalGrid {
        pingPanel(this, lifetime)
        connectionStatePanel(this, lifetime, project)
        connectionConfigPanel(this, lifetime)
        addAdditionalPanels(this, lifetime, project)
      }

      // Swaps the notice panel and the enabled panel. Any value other than true, including null,
      // counts as disabled.
      model.enabledProperty.advise(lifetime) { isEnabled ->
        disabledPanel.setVisibility(isEnabled != true)
        enabledStackPanel.setVisibility(isEnabled == true)
      }

      // Final top-to-bottom order: the toggle row, then the notice, then the enabled block. Only
      // one of the last two is visible at a time.
      verticalGrid {
        row {
          columnStackPanel
        }
        row {
          disabledPanel
        }
        row {
          enabledStackPanel
        }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Places the checkbox bound to enabledProperty and the reset link in one row. newRowChild opens
   * the row and existingRowChild appends to it.
   */
  private fun enableTogglePanel(grid: VerticalGridBuilder, lifetime: Lifetime) {
    grid.row {
      verticalGrid(decrypt(-1431677610 - 36250, 1431677610 + 48140, 6118896668334L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
          checkbox(PlatformSplitBundle.message(decrypt(-1276359660 + 10657, 1276359660 + 3396, 101102253784228L.toInt())),
                   model.enabledProperty, lifetime)
        }
        existingRowChild(BeSizingType.Fit, 1, 0, false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Shows a single bundle message, indented to line up with the checkbox text.
   */
  private fun disabledTextPanel(grid: VerticalGridBuilder) {
    grid.row {
      label(
        PlatformSplitBundle.message(decrypt(-487842540 - 54695, -487842540 - 41223, 3753313504891L.toInt()))).withMargin(
        left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Adds two ping rows, one per PingKind, inside a collapsible panel. The panel opens in the state
   * saved in componentState.
   */
  private fun pingPanel(grid: VerticalGridBuilder, lifetime: Lifetime) {
    grid.row {
      verticalGrid(decrypt(1588699470 + 43055, -1588699470 - 51754, 77375424561238L.toInt())) {
        createPingRow(this, lifetime, PingKind.DIRECT)
        createPingRow(this, lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decrypt(1588699470 + 43054, 1588699470 + 42682, 77375424561238L.toInt())),
        model.componentState.pingPanelExpanded,
      ).apply {
        // Writes every expand or collapse back to componentState, so the next getControl restores
        // it.
        isExpanded.advise(lifetime) {
          model.componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * The link resets the model's configuration. Its visibility is recomputed whenever the enabled
   * flag, either ping delay, or any connection property changes.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val component: BeLink = link(PlatformSplitBundle.message(decrypt(1014350730 - 38312, 1014350730 - 44385,
                                                                     79621118059768L.toInt())), lifetime) {
      model.resetConfiguration()
    }

    // While the feature is off, the link is hidden no matter what requireReset returns.
    model.enabledProperty.advise(lifetime) { isEnableMonitor ->
      component.setVisibility(isEnableMonitor == true && requireReset())
    }

    // An empty ping delay field also shows the link, even when the stored state still equals its
    // defaults.
    model.delayPingDirectProperty.subscribeOnChange(lifetime) {
      component.setVisibility(it.value.isEmpty() || requireReset())
    }
    model.delayPingUiProperty.subscribeOnChange(lifetime) {
      component.setVisibility(it.value.isEmpty() || requireReset())
    }

    // A change to any connection property re-evaluates requireReset.
    model.connectionConfigProperties.forEach { property ->
      property.subscribeOnChange(lifetime) {
        component.setVisibility(requireReset())
      }
    }

    // Sets the initial visibility, because the subscriptions above act only on later changes.
    component.setVisibility(requireReset())
    return component
  }

  /**
   * If all config values are default, then reset button should be hidden.
   */
  private fun requireReset(): Boolean {
    // True only when the service reports it is enabled and at least one compared property of
    // componentState differs from its default.
    return service<ConnectionConfigurationWidgetService>().isEnabled() &&
           !isEqualToDefault(model.componentState) { property ->
             propertiesExpandState.none { it == property.name }
           }
  }

  /**
   * Compares only the properties that pass the filter. If none pass, all() on the empty list
   * returns true, so requireReset returns false.
   */
  private fun isEqualToDefault(state: BaseState, filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    return state.__getProperties().filter {
      filter(it)
    }.all { it.isEqualToDefault() }
  }

  /**
   * Builds one row with the kind's caption, the live ping value, a fixed bundle label, an editable
   * delay and its unit selector. The two when blocks choose the DIRECT or UI pair of model
   * properties.
   */
  private fun createPingRow(grid: SpanGridBuilder, lifetime: Lifetime, pingKind: PingKind) {
    val pingView = when (pingKind) {
      PingKind.DIRECT -> model.pingsDirectProperty
      PingKind.UI -> model.pingUiProperty
    }
    val property = when (pingKind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }
    // A stored delay that does not parse as a Long is replaced by an empty string before the text
    // box binds to it.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }

    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(pingKind.description).withSubItemMargin()
    }

    grid.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      // Monospaced with a minimum width of 50, which helps keep the following columns aligned as
      // the value changes.
      label(pingView, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50).withMargin(left = 20)
    }

    grid.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decrypt(-775541190 + 19640, -775541190 + 12355, 90588674667483L.toInt()))).withMargin(left = 25)
    }

    grid.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      // Input is checked by intValueTextBoxValidationRule: it must be a non-negative Int.
      textBox(property.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(left = 5)
    }

    grid.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      durationUnitComboBox(lifetime, property)
    }
  }

  /**
   * Groups the transport and wire rows in a collapsible panel. Its expand state is saved to
   * connectionStatePanelExpanded.
   */
  private fun connectionStatePanel(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
    grid.row {
      verticalGrid(decrypt(2051507640 + 3892, -2051507640 - 3822, 62768703593924L.toInt())) {
        transportPanel(this, lifetime, project)
        wirePanel(this, lifetime, project)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decrypt(2051507640 + 3891, -2051507640 - 25645, 62768703593924L.toInt())),
        model.componentState.connectionStatePanelExpanded,
      ).apply {
        isExpanded.advise(lifetime) {
          model.componentState.connectionStatePanelExpanded = it
        }
      }
    }
  }

  private fun transportPanel(stack: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    stack.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decrypt(358345380 - 40306, -358345380 + 28508, 46171256718364L.toInt()))).withSubItemMargin()
    }
    // This column uses Fill, so the speed label takes the free width and the drop button is pushed
    // to the end of the row.
    stack.existingRowChild(BeSizingType.Fill, 1, 0, false) {
      label(model.transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    stack.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(PlatformSplitBundle.message(decrypt(-1156037400 + 26988, 1156037400 - 21514, 56426124339065L.toInt())), lifetime) {
        dropTransport(project)
      }.withMargin(left = 20)
    }
  }

  /**
   * Invoked from the transport row's button, with the project passed to getControl.
   */
  abstract fun dropTransport(project: Project)

  /**
   * Same layout as transportPanel, but for the wire state and dropWire. The middle column here
   * uses Fit, not Fill.
   */
  private fun wirePanel(stack: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    stack.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decrypt(-904776210 - 47202, 904776210 + 56168, 136634889745568L.toInt()))).withSubItemMargin()
    }
    stack.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    stack.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(PlatformSplitBundle.message(decrypt(-16776960 + 59238, 16776960 - 40418, 96031157035333L.toInt())), lifetime) {
        dropWire(project)
      }.withMargin(left = 20)
    }
  }

  /**
   * Invoked from the wire row's button, with the project passed to getControl.
   */
  abstract fun dropWire(project: Project)

  /**
   * Takes a VerticalGridBuilder, so it is a separate overload from the SpanGridBuilder version
   * below. Its expand state is saved to connectionConfigPanelExpanded.
   */
  private fun connectionConfigPanel(grid: VerticalGridBuilder, lifetime: Lifetime) {
    grid.row {
      verticalGrid(decrypt(-1647418830 + 46354, 1647287760 + 64376, 24647169957478L.toInt())) {
        connectionControlPanel(this, lifetime)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decrypt(-1647418830 + 46357, -1647418830 + 60427, 24647169957478L.toInt())),
        model.componentState.connectionConfigPanelExpanded,
      ).apply {
        isExpanded.advise(lifetime) {
          model.componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  private fun connectionControlPanel(grid: SpanGridBuilder, lifetime: Lifetime) {
    // grid is a SpanGridBuilder here, so this call resolves to the SpanGridBuilder overload, not
    // back to the panel builder.
    connectionConfigPanel(grid, lifetime)
  }

  private fun connectionConfigPanel(grid: SpanGridBuilder, lifetime: Lifetime) {
    // Adds one row per connection property, in the model's list order.
    model.connectionConfigProperties.forEach { property ->
      addConnectionConfigProperty(grid, lifetime, property)
    }
  }

  /**
   * Adds a row with the property's caption, a validated text box, and a suffix that depends on the
   * property's subtype.
   */
  private fun addConnectionConfigProperty(grid: SpanGridBuilder, lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(property.name).withSubItemMargin()
    }

    // As in createPingRow, a value that does not parse as a Long is cleared to an empty string
    // before binding.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }
    grid.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(property.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(left = 10)
    }

    // A duration property gets a unit combobox and an int property gets a fixed suffix label. Any
    // other subtype throws IllegalStateException through error.
    val suffix: BeControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decrypt(-787075350 - 10702, -787075350 + 4791, 62271943756805L.toInt()))
    }
    grid.existingRowChild(BeSizingType.Fit, 1, 0, false) {
      suffix.withMargin(left = 5)
    }
  }

  /**
   * "abc" and "3000000000" fail the Int parse and get the first message. "-5" gets the second. "0"
   * passes.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val valueInt = valueString.toIntOrNull()
                   ?: return ValidationCheckResult(decrypt(1240446480 - 11678, -1240446480 - 17994, 108148516962666L.toInt()))
    if (valueInt < 0) {
      return ValidationCheckResult(decrypt(1240446480 - 11675, 1240446480 + 2938, 108148516962666L.toInt()))
    }

    return ValidationCheckResult(result = ValidationStates.validationPassed)
  }

  @NlsSafe
  private fun DurationUnit.shorten(): String {
    return when (this) {
      DurationUnit.MILLISECONDS -> decrypt(1884524460 + 58576, 1884524460 + 30941, 9485172358497L.toInt())
      else -> name
    }
  }

  /**
   * Binds the selection to property.unit and offers the model's durationUnitValues, each shown
   * through shorten. Width is capped at 150.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
    return combobox(property.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) { value ->
      label(value.shorten())
    }.withMargin(left = 5).withMaxSize(150)
  }
}
