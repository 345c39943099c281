/*
 * Turns a new-item popup panel into a backend UI control. The Swing children are walked
 * depth-first, each is converted to a Be model, and the first text box and first tree grid found
 * are used. Enter in the text box runs the panel's apply action. When the grid has at least two
 * top-level rows, Up and Down move the selection with wrap-around, a double-click applies, and the
 * text box is stacked above the grid. The companion fills a string table once when the class
 * loads, and `decodeString` decodes entries from it on demand, caching each result.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

public class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  /**
   * Every shortcut and double-click handler attached here is bound to `lifetime`, and each child
   * component is converted with the same `trackOptions` and `lifetime`.
   */
  override fun convert(
    component: NewItemSimplePopupPanel,
    trackOptions: TrackOptions,
    lifetime: Lifetime,
  ): BeControl {
    // Children are reached through `components`, keeping only `JComponent` ones. Each converted
    // child is expanded with `descendants()`, so nested Be controls such as a text box inside a
    // wrapper are also matched by the type filters below.
    val sequence = TreeTraverse.descendantsDfs(
      component,
      { it.components.asSequence().filterIsInstance<JComponent>() },
    ).flatMap { it.toBeModel(trackOptions, lifetime).descendants() }
    // `firstOrNull` stops at the first match, so when several text boxes exist only the first in
    // depth-first order is used. If there is none, the safe call on the next line does nothing.
    val textField = sequence.filterIsInstance<BeTextBox>().firstOrNull()
    textField?.validationStyle?.set(ValidationStyle.InnerBorder)
    val projectionList = sequence.filterIsInstance<BeTreeGrid>().firstOrNull()
    // This is null exactly when no text box was found, and the branches below use that null to
    // choose the result.
    val textBoxBehaviorWrapper: BeControl? = textField?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }
    // The list part is dropped when there is no grid or when the grid's fake root has zero or one
    // child. For example, a single top-level row gives only the text box and no list.
    if (projectionList === null || projectionList.fakeRoot.children.isEmpty() || projectionList.fakeRoot.children.size == 1) {
      // With no text box either, the result is a label whose text comes from `SplitBackendBundle`,
      // with the message key produced by `decodeString`.
      return textBoxBehaviorWrapper
        ?: label(SplitBackendBundle.message(decodeString(1027064520 - 5288, 1027064520 - 11962, 121443468188092L.toInt())))
    }
    // A grid with two or more rows but no text box is returned on its own, with no keyboard or
    // double-click handling added.
    return if (textBoxBehaviorWrapper === null) projectionList else {
      // Scrolling follows the selection, so rows selected with the arrow keys below stay in view.
      projectionList.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
      // `toList` takes the grid lines once, when the control is built. The arrow handlers index
      // into this fixed list, which holds every `BeTreeGridLine` descendant and not just top-level
      // rows.
      val items = projectionList.descendantsOfType(BeTreeGridLine::class.java).toList()
      textBoxBehaviorWrapper.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
        // Move Up clears the first selected line and selects the one before it, wrapping from the
        // top to the bottom. With 3 items, index 1 goes to 0 and index 0 goes to 2. When nothing
        // is selected (index -1), the key does nothing.
        val index = items.indexOfFirst { it.isSelected.value }
        if (index >= 0) {
          items[index].isSelected.value = false
          items[if (index != 0) index - 1 else items.size - 1].isSelected.value = true
        }
      }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
        // Move Down mirrors Move Up and wraps from the bottom to the top. With 3 items, index 2
        // goes to 0 and index 0 goes to 1. It also does nothing when no line is selected.
        val index = items.indexOfFirst { it.isSelected.value }
        if (index >= 0) {
          items[index].isSelected.value = false
          items[if (index != items.size - 1) index + 1 else 0].isSelected.value = true
        }
      }
      // A double-click on the grid runs the same apply action as Enter in the text box.
      val listBehaviorWrapper = projectionList
        .withDoubleClick(lifetime) { component.applyAction.consume(null) }
      // The text box, carrying the Enter, Up and Down shortcuts, sits in the top row, so focus can
      // stay in it while the selection moves through the grid below.
      verticalGrid {
        row {
          textBoxBehaviorWrapper
        }
        row {
          listBehaviorWrapper
        }
      }
    }
  }
  public companion object {
    /**
     * This holds the still-encoded entries and is replaced by the 11-entry array once `init`
     * finishes. Until then it is empty.
     */
    private var stringTable: Array<String?> = arrayOfNulls(0)
    /**
     * This holds the decoded strings at the same indices as `stringTable`, filled lazily by
     * `decodeString`.
     */
    private var stringCache: Array<String?> = arrayOfNulls(0)
    init {
      // Fills the encoded string table from two segments, each with its own key.
      val strings: Array<String?> = arrayOfNulls(11)
      var stringIndex = 0
      var encodedidx = ""
      var remainingEncoded = encodedidx.length
      // The first entry's length is set here. Every later entry is preceded in `encodedidx` by one
      // char whose code is that entry's length.
      var currentLength = '\t'.code
      var currentKey = 119
      var idx = -1
      var lastSegment = false
      while (true) {
        // The increment skips the length char read on the previous pass. On the first pass it
        // moves from -1 to 0, where the first entry starts with no prefix.
        idx++
        val encoded = encodedidx.substring(idx, idx + currentLength)
        val chars = encoded.toCharArray()
        for (i in chars.indices) {
          val c = chars[i]
          // The per-char key cycles with period 7 and is combined with the segment's `currentKey`,
          // so a char's position modulo 7 decides which value it is XORed with.
          val modKey = when (i % 7) {
            0 -> 121
            1 -> 89
            2 -> 49
            3 -> 94
            4 -> 49
            5 -> 6
            else -> 10
          }.toChar()
          chars[i] = (c.code xor (currentKey xor modKey.code)).toChar()
        }
        val str = String(chars).intern()
        strings[stringIndex++] = str
        idx += currentLength
        // While chars remain in the segment, the char at `idx` gives the next entry's length and
        // the loop continues.
        if (idx < remainingEncoded) {
          currentLength = encodedidx[idx].code
          continue
        }
        // After the second segment ends, the table and a same-sized empty cache are published and
        // the loop exits.
        if (lastSegment) {
          stringTable = strings
          stringCache = arrayOfNulls(11)
          break
        }
        // The second segment is set up with its own starting length and key, and `idx` is reset so
        // the next pass starts at index 0.
        encodedidx = ""
        remainingEncoded = encodedidx.length
        currentLength = 2
        currentKey = 90
        idx = -1
        lastSegment = true
      }
    }
    // Decodes and caches one entry of the string table.
    @JvmStatic private fun decodeString(idx: Int, stringId: Int, k: Int): String {
      // The table index comes only from `idx`, `k` and a fixed mask, keeping the low 16 bits. It
      // must fall within the 11 entries, and that entry must be non-null, or the next lines throw.
      val dictKey = ((idx xor k) xor 0xffffb798.toInt()) and 0xffff
      if (stringCache[dictKey] === null) {
        val encodedBytes = stringTable[dictKey]!!.toCharArray()
        // The byte key is picked from a fixed 256-way table using the low byte of the entry's
        // first char, read before any char is decoded.
        val key = when (encodedBytes[0].code and 255) {
          0 -> 196
          1 -> 136
          2 -> 97
          3 -> 44
          4 -> 53
          5 -> 197
          6 -> 218
          7 -> 130
          8 -> 109
          9 -> 211
          10 -> 43
          11 -> 133
          12 -> 232
          13 -> 239
          14 -> 180
          15 -> 157
          16 -> 173
          17 -> 54
          18 -> 3
          19 -> 21
          20 -> 118
          21 -> 170
          22 -> 51
          23 -> 246
          24 -> 145
          25 -> 20
          26 -> 16
          27 -> 36
          28 -> 254
          29 -> 28
          30 -> 122
          31 -> 104
          32 -> 167
          33 -> 238
          34 -> 93
          35 -> 159
          36 -> 29
          37 -> 213
          38 -> 137
          39 -> 234
          40 -> 189
          41 -> 151
          42 -> 8
          43 -> 226
          44 -> 216
          45 -> 247
          46 -> 230
          47 -> 19
          48 -> 228
          49 -> 177
          50 -> 114
          51 -> 82
          52 -> 56
          53 -> 10
          54 -> 202
          55 -> 182
          56 -> 193
          57 -> 116
          58 -> 123
          59 -> 2
          60 -> 176
          61 -> 15
          62 -> 27
          63 -> 83
          64 -> 41
          65 -> 158
          66 -> 22
          67 -> 147
          68 -> 67
          69 -> 208
          70 -> 76
          71 -> 11
          72 -> 115
          73 -> 48
          74 -> 237
          75 -> 172
          76 -> 154
          77 -> 107
          78 -> 210
          79 -> 134
          80 -> 6
          81 -> 45
          82 -> 68
          83 -> 203
          84 -> 186
          85 -> 50
          86 -> 128
          87 -> 181
          88 -> 70
          89 -> 214
          90 -> 40
          91 -> 207
          92 -> 129
          93 -> 255
          94 -> 89
          95 -> 120
          96 -> 251
          97 -> 252
          98 -> 188
          99 -> 174
          100 -> 127
          101 -> 225
          102 -> 55
          103 -> 190
          104 -> 126
          105 -> 0
          106 -> 88
          107 -> 245
          108 -> 73
          109 -> 103
          110 -> 146
          111 -> 125
          112 -> 121
          113 -> 57
          114 -> 95
          115 -> 62
          116 -> 141
          117 -> 106
          118 -> 64
          119 -> 18
          120 -> 32
          121 -> 198
          122 -> 243
          123 -> 117
          124 -> 179
          125 -> 155
          126 -> 25
          127 -> 61
          128 -> 5
          129 -> 215
          130 -> 7
          131 -> 23
          132 -> 162
          133 -> 37
          134 -> 1
          135 -> 42
          136 -> 26
          137 -> 132
          138 -> 206
          139 -> 72
          140 -> 47
          141 -> 250
          142 -> 63
          143 -> 85
          144 -> 34
          145 -> 161
          146 -> 102
          147 -> 90
          148 -> 81
          149 -> 153
          150 -> 248
          151 -> 100
          152 -> 200
          153 -> 168
          154 -> 236
          155 -> 78
          156 -> 156
          157 -> 66
          158 -> 101
          159 -> 169
          160 -> 4
          161 -> 224
          162 -> 39
          163 -> 84
          164 -> 195
          165 -> 175
          166 -> 94
          167 -> 87
          168 -> 184
          169 -> 142
          170 -> 183
          171 -> 166
          172 -> 108
          173 -> 249
          174 -> 204
          175 -> 148
          176 -> 71
          177 -> 111
          178 -> 165
          179 -> 105
          180 -> 24
          181 -> 209
          182 -> 92
          183 -> 240
          184 -> 14
          185 -> 49
          186 -> 138
          187 -> 194
          188 -> 91
          189 -> 171
          190 -> 221
          191 -> 86
          192 -> 244
          193 -> 212
          194 -> 152
          195 -> 163
          196 -> 59
          197 -> 205
          198 -> 77
          199 -> 112
          200 -> 35
          201 -> 17
          202 -> 220
          203 -> 60
          204 -> 65
          205 -> 119
          206 -> 31
          207 -> 69
          208 -> 110
          209 -> 74
          210 -> 98
          211 -> 33
          212 -> 149
          213 -> 140
          214 -> 113
          215 -> 124
          216 -> 185
          217 -> 143
          218 -> 231
          219 -> 12
          220 -> 144
          221 -> 160
          222 -> 222
          223 -> 79
          224 -> 38
          225 -> 164
          226 -> 199
          227 -> 235
          228 -> 80
          229 -> 192
          230 -> 131
          231 -> 96
          232 -> 75
          233 -> 223
          234 -> 150
          235 -> 9
          236 -> 13
          237 -> 191
          238 -> 52
          239 -> 229
          240 -> 99
          241 -> 58
          242 -> 201
          243 -> 217
          244 -> 139
          245 -> 178
          246 -> 46
          247 -> 227
          248 -> 253
          249 -> 135
          250 -> 187
          251 -> 241
          252 -> 219
          253 -> 242
          254 -> 30
          else -> 233
        }
        // `v1` starts as the low byte of `stringId xor k` minus the key, wrapped into 0..255. For
        // example, a low byte of 10 with a key of 30 gives -20, which becomes 236.
        var v1 = (stringId xor k) and 255
        v1 -= key
        if (v1 < 0) {
          v1 += 256
        }
        // `v2` is built the same way from the second byte of `stringId xor k`.
        var v2 = ((stringId xor k) and 65535) ushr 8
        v2 -= key
        if (v2 < 0) {
          v2 += 256
        }
        // Even positions are XORed with `v1` and odd positions with `v2`. After each char, its
        // state is rotated right by 3 within 8 bits and XORed with the decoded char. Each char
        // therefore depends on all earlier decoded chars of the same parity, and decoding must run
        // in order from index 0.
        for (j in encodedBytes.indices) {
          val att = encodedBytes[j]
          if (j % 2 == 0) {
            encodedBytes[j] = (att.code xor v1).toChar()
            v1 = (v1 ushr 3 or (v1 shl 5)) xor encodedBytes[j].code
            v1 = v1 and 255
          } else {
            encodedBytes[j] = (att.code xor v2).toChar()
            v2 = (v2 ushr 3 or (v2 shl 5)) xor encodedBytes[j].code
            v2 = v2 and 255
          }
        }
        val s = String(encodedBytes).intern()
        stringCache[dictKey] = s
        return s
      }
      // Later calls for the same table index skip decoding and return the cached string.
      return stringCache[dictKey]!!
    }
  }
}
