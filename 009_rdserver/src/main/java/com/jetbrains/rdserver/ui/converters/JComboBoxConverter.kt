/*
 * Turns a Swing JComboBox into a BeControl model: editable combos become a BeEditorComboBox
 * wrapping the converted editor component, and other combos become a BeComboBox built with the
 * combobox DSL helper. Each item is drawn through the combo's own cell renderer, and that rendered
 * component is what gets converted, so the model holds what Swing would paint for every row. A
 * selection made in the model is written back to the Swing combo, with the optional
 * beforeModelChange/afterModelChange hooks around it. For non-editable combos, a ListDataListener
 * tied to the lifetime rebuilds the items. Client properties looked up through decodeString set
 * the validation state and an optional empty border.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import java.util.ArrayList

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Holds no fields, so one instance can serve many combos; all per-component state lives in
 * closures and listeners bound to the lifetime passed to convert.
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val property: BeControlWithValidationOnProperty
        // Editability is read once here, so toggling isEditable after conversion does not change
        // which model type was produced.
        if (component.isEditable) {
            property = getEditable(component, lifetime, trackOptions)
        } else {
            property = getNonEditable(component, lifetime, trackOptions)
        }
        // Enabled state is copied once from the Swing component before the default-property
        // tracking is attached.
        property.enabled.set(component.isEnabled)

        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)
        // Maps a tracked client property to a validation result: one string value gives an error,
        // another gives a warning, and null gives passed; any other value leaves the previous
        // result in place.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decodeString(2074444890 - 26426, -2074444890 - -21871, 116451522723620L.toInt()), trackOptions, lifetime) {
            if (it == decodeString(453371130 + 31793, -453371130 - 15516, 135566801126187L.toInt())) {
                property.validationResult.set(ValidationResult(ValidationStates.validationError))
            } else if (it == decodeString(453371130 + 31786, 453371130 + 19312, 135566801126187L.toInt())) {
                property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
            } else if (it == null) {
                property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }
        // Only a Boolean true matches; null or any other value returns the combo itself, while
        // true returns a border wrapper around it instead.
        if (component.getClientProperty(decodeString(2074444890 - 26419, 2074444890 - 29310, 116451522723620L.toInt())) == true) {
            return property.withBorder(BeEmptyBorder())
        }
        return property
    }

    private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
        // Each item is rendered with a throwaway JList at its own index, not selected and without
        // focus; the !! throws if the renderer returns null for an item.
        val list = component.convertItems { item, i ->
            val cellComponent = component.renderer.getListCellRendererComponent(JList(), item, i, false, false)!!
            // Item snapshots get a fresh TrackOptions built from only the session and false, so
            // none of the caller's other settings, such as the model-change hooks, reach item
            // conversion.
            var rendererTrackOptions = TrackOptions(trackOptions.session, false)
            cellComponent.toBeModel(rendererTrackOptions, lifetime)
        }
        // Unlike the items, the editor component is converted with the caller's full trackOptions.
        val editorComponent = component.editor.editorComponent.toBeModel(trackOptions, lifetime)
        var combobox = BeEditorComboBox(editorComponent)
        // The items are a one-time snapshot, because this path registers no ListDataListener;
        // later changes to the Swing model are not mirrored.
        combobox.values.addAll(list)
        combobox.validationStyle.set(ValidationStyle.Border)
        // Fires when the model's selected index changes and writes it to Swing between the hooks;
        // unlike the non-editable path, this does not check modelChangeTrack first.
        combobox.selectedIndex.change.advise(lifetime) { index ->
            trackOptions.beforeModelChange?.invoke()
            // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or
            // at or past the model size; -1 clears the selection.
            component.selectedIndex = index
            trackOptions.afterModelChange?.invoke()
        }
        return combobox
    }

    private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
        // Kept as a local function so the data listener below can rerun exactly the same
        // conversion over the model's current contents.
        fun convertNonEditableItems(): List<BeControl> = component.convertItems { item, i ->
            val cellComponent = component.renderer.getListCellRendererComponent(JList(), item, i, false, false)!!
            var rendererTrackOptions = TrackOptions(trackOptions.session, false)
            cellComponent.toBeModel(rendererTrackOptions, lifetime)
        }

        // A snapshot taken at creation; the selection callback below looks up indices in this
        // list, not in combobox.values.
        val list = convertNonEditableItems()

        // Picks the initial selection. With 3 items and selectedIndex 1 it is list[1]. With
        // selectedIndex -1, getOrNull gives null and list[0] is used. With an empty model, the
        // renderer is asked to draw a null value at index 0, and that result is converted with the
        // full trackOptions.
        val defaultValue = list.getOrNull(component.selectedIndex)
            ?: list.firstOrNull()
            ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(
                trackOptions,
                lifetime
            )

        // The callback receives the chosen BeControl, and the last lambda hands each element
        // through unchanged.
        val combobox = combobox(
            lifetime,
            list,
            defaultValue,
            "",
            { cur: BeControl ->
                if (trackOptions.modelChangeTrack) {
                    // Runs only when modelChangeTrack is set. cur is matched with indexOf (equals)
                    // against the list captured at creation; a value not found there gives -1,
                    // which clears the Swing selection.
                    trackOptions.beforeModelChange?.invoke()
                    // The provider may redirect the selection to another combo box
                    (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component).selectedIndex = list.indexOf(cur)
                    trackOptions.afterModelChange?.invoke()
                }
            },
            { it },
        )
        // Without componentChangeTrack, the item list stays as built at conversion time.
        if (trackOptions.componentChangeTrack) {
            val dataListener = object : ListDataListener {
                // Rebuilds every item whatever the event's range was; for example, adding one row
                // to a 3-row model reconverts all 4 rows, and the values are cleared before the
                // new ones are added.
                private fun updateItems() {
                    val newItems = convertNonEditableItems()
                    combobox.values.clear()
                    combobox.values.addAll(newItems)
                    // Set after the values are replaced, so the index refers to the new list; a
                    // Swing selection of -1 is passed through as is.
                    combobox.selectedIndex.set(component.selectedIndex)
                }

                // All three callbacks ignore the event and its interval and do the same full
                // rebuild.
                override fun intervalAdded(e: ListDataEvent?) {
                    updateItems()
                }

                override fun intervalRemoved(e: ListDataEvent?) {
                    updateItems()
                }

                override fun contentsChanged(e: ListDataEvent?) {
                    updateItems()
                }
            }
            // Adds the listener only while the lifetime is alive and removes it when the lifetime
            // terminates, so the Swing model does not keep calling into a dead model.
            lifetime.bracketIfAlive(
                { component.model.addListDataListener(dataListener) },
                { component.model.removeListDataListener(dataListener) }
            )
        }
        return combobox
    }

    /**
     * Walks model indices from 0 until size in order, passing each element with its index; an
     * empty model gives an empty list, and elements may be null at runtime despite the type T.
     */
    private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): List<R> {
        val list = ArrayList<R>()
        for (i in 0 until this.model.size) {
            list.add(itemConverter.invoke(this.model.getElementAt(i), i))
        }
        return list
    }

    companion object {
        // Encoded string table; entries are decoded lazily by decodeString
        private val encodedStrings: Array<String?>
        /**
         * A per-slot cache parallel to encodedStrings; a slot is filled the first time
         * decodeString asks for it and is reused afterwards.
         */
        private val decodedStrings: Array<String?>

        /**
         * Fills 11 slots by walking data in chunks, where the character just before each chunk
         * gives that chunk's length; then a second block is processed the same way with xorKey 20
         * and a first chunk length of 2, after which the loop stops.
         */
        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = '\t'.code
            var position = -1
            var xorKey = 44
            var lastBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // The position key repeats with period 7 over j, so j=0 and j=7 both use 34;
                    // with xorKey 44, the first character is XORed with 44 xor 34 = 14.
                    val positionKey = when (j % 7) {
                        0 -> 34
                        1 -> 30
                        2 -> 58
                        3 -> 59
                        4 -> 122
                        5 -> 47
                        else -> 33
                    }
                    chars[j] = (chars[j].code xor (xorKey xor positionKey)).toChar()
                    j++
                } while (j < chars.size)
                // count advances once per chunk, so the chunks land in consecutive slots in the
                // order they are read.
                strings[count++] = String(chars).intern()
                position += chunkLength
                // The character at position is the next chunk's length; the increment at the top
                // of the loop then moves past it to the chunk's first character.
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // lastBlock lets the second block run exactly once; once it is used up, the loop
                // ends.
                if (lastBlock) {
                    break
                }
                // Switches to the second block, resetting position to -1 so that the increment at
                // the top of the loop starts it at 0.
                data = ""
                dataLength = "".length
                chunkLength = 2
                position = -1
                xorKey = 20
                lastBlock = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        /**
         * Picks a slot from slotKey and seed, and decodes that slot's entry with a key stream
         * derived from mixKey and seed; the result is cached, so each slot is decoded at most
         * once.
         */
        private fun decodeString(slotKey: Int, mixKey: Int, seed: Int): String {
            // The mask keeps 16 bits, but only 0 to 10 are valid array indices; any other result
            // throws ArrayIndexOutOfBoundsException.
            val slot = (slotKey xor seed xor 0x2207) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first character's low byte selects an offset from a fixed table, with cases
                // 0 to 254 listed and the else branch covering 255, since the mask limits the
                // value to 0..255.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 127
                    1 -> 192
                    2 -> 240
                    3 -> 64
                    4 -> 98
                    5 -> 152
                    6 -> 33
                    7 -> 199
                    8 -> 154
                    9 -> 194
                    10 -> 144
                    11 -> 211
                    12 -> 176
                    13 -> 223
                    14 -> 183
                    15 -> 175
                    16 -> 239
                    17 -> 102
                    18 -> 75
                    19 -> 180
                    20 -> 132
                    21 -> 210
                    22 -> 10
                    23 -> 90
                    24 -> 32
                    25 -> 125
                    26 -> 193
                    27 -> 151
                    28 -> 43
                    29 -> 120
                    30 -> 106
                    31 -> 54
                    32 -> 243
                    33 -> 42
                    34 -> 232
                    35 -> 55
                    36 -> 40
                    37 -> 224
                    38 -> 230
                    39 -> 12
                    40 -> 38
                    41 -> 229
                    42 -> 34
                    43 -> 217
                    44 -> 236
                    45 -> 82
                    46 -> 213
                    47 -> 190
                    48 -> 157
                    49 -> 22
                    50 -> 95
                    51 -> 250
                    52 -> 168
                    53 -> 249
                    54 -> 36
                    55 -> 93
                    56 -> 124
                    57 -> 99
                    58 -> 173
                    59 -> 169
                    60 -> 201
                    61 -> 184
                    62 -> 58
                    63 -> 165
                    64 -> 2
                    65 -> 129
                    66 -> 161
                    67 -> 197
                    68 -> 87
                    69 -> 126
                    70 -> 214
                    71 -> 255
                    72 -> 133
                    73 -> 237
                    74 -> 215
                    75 -> 72
                    76 -> 108
                    77 -> 202
                    78 -> 62
                    79 -> 186
                    80 -> 170
                    81 -> 122
                    82 -> 131
                    83 -> 164
                    84 -> 91
                    85 -> 234
                    86 -> 49
                    87 -> 104
                    88 -> 220
                    89 -> 160
                    90 -> 137
                    91 -> 37
                    92 -> 228
                    93 -> 19
                    94 -> 79
                    95 -> 13
                    96 -> 39
                    97 -> 118
                    98 -> 121
                    99 -> 162
                    100 -> 65
                    101 -> 6
                    102 -> 188
                    103 -> 138
                    104 -> 149
                    105 -> 141
                    106 -> 156
                    107 -> 0
                    108 -> 119
                    109 -> 182
                    110 -> 191
                    111 -> 21
                    112 -> 101
                    113 -> 92
                    114 -> 155
                    115 -> 29
                    116 -> 171
                    117 -> 134
                    118 -> 177
                    119 -> 140
                    120 -> 77
                    121 -> 116
                    122 -> 100
                    123 -> 206
                    124 -> 148
                    125 -> 76
                    126 -> 9
                    127 -> 174
                    128 -> 81
                    129 -> 35
                    130 -> 60
                    131 -> 47
                    132 -> 15
                    133 -> 44
                    134 -> 167
                    135 -> 83
                    136 -> 57
                    137 -> 112
                    138 -> 94
                    139 -> 27
                    140 -> 31
                    141 -> 123
                    142 -> 115
                    143 -> 181
                    144 -> 159
                    145 -> 187
                    146 -> 80
                    147 -> 128
                    148 -> 205
                    149 -> 45
                    150 -> 16
                    151 -> 78
                    152 -> 231
                    153 -> 216
                    154 -> 135
                    155 -> 221
                    156 -> 89
                    157 -> 244
                    158 -> 103
                    159 -> 247
                    160 -> 204
                    161 -> 166
                    162 -> 51
                    163 -> 227
                    164 -> 198
                    165 -> 74
                    166 -> 73
                    167 -> 163
                    168 -> 41
                    169 -> 69
                    170 -> 7
                    171 -> 11
                    172 -> 178
                    173 -> 196
                    174 -> 226
                    175 -> 195
                    176 -> 3
                    177 -> 28
                    178 -> 130
                    179 -> 225
                    180 -> 139
                    181 -> 185
                    182 -> 246
                    183 -> 254
                    184 -> 248
                    185 -> 67
                    186 -> 14
                    187 -> 113
                    188 -> 203
                    189 -> 105
                    190 -> 242
                    191 -> 238
                    192 -> 117
                    193 -> 147
                    194 -> 136
                    195 -> 97
                    196 -> 212
                    197 -> 222
                    198 -> 68
                    199 -> 145
                    200 -> 88
                    201 -> 53
                    202 -> 111
                    203 -> 158
                    204 -> 59
                    205 -> 8
                    206 -> 253
                    207 -> 46
                    208 -> 200
                    209 -> 63
                    210 -> 24
                    211 -> 143
                    212 -> 189
                    213 -> 52
                    214 -> 110
                    215 -> 252
                    216 -> 71
                    217 -> 84
                    218 -> 17
                    219 -> 241
                    220 -> 56
                    221 -> 251
                    222 -> 30
                    223 -> 109
                    224 -> 219
                    225 -> 209
                    226 -> 172
                    227 -> 26
                    228 -> 20
                    229 -> 4
                    230 -> 61
                    231 -> 18
                    232 -> 86
                    233 -> 218
                    234 -> 208
                    235 -> 70
                    236 -> 235
                    237 -> 23
                    238 -> 48
                    239 -> 179
                    240 -> 233
                    241 -> 85
                    242 -> 153
                    243 -> 5
                    244 -> 96
                    245 -> 107
                    246 -> 146
                    247 -> 142
                    248 -> 50
                    249 -> 114
                    250 -> 245
                    251 -> 1
                    252 -> 66
                    253 -> 25
                    254 -> 207
                    else -> 150
                }
                val mixed = mixKey xor seed
                // The low byte of mixed minus the offset, wrapped into 0..255; for example, a low
                // byte of 16 with offset 127 gives -111, which becomes 145.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Bits 8 to 15 of mixed give the starting key for odd positions, wrapped the same
                // way.
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each character, the key
                // is rotated right by 3 within 8 bits and XORed with the decoded character, so 145
                // first becomes 50. Each output therefore depends on every earlier character at
                // the same parity.
                for (j in chars.indices) {
                    val c = chars[j]
                    if (j % 2 == 0) {
                        chars[j] = (c.code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (c.code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned like the table entries, so repeated lookups return the same String
                // instance.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
