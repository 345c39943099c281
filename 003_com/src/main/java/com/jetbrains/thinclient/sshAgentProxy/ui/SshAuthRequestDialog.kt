/*
 * Builds a dialog that shows which process is asking for SSH agent access and lets the user choose
 * how the request is served. The constructor builds the form through createAuthRequestPanel. It
 * gets back the outer container, which the dialog displays, and the inner DialogPanel, whose
 * bindings point at authDialogState; applyChangesToState later copies the chosen values into that
 * state. A shared commandLineVisible property ties the toggle link's text to the visibility of a
 * read-only text area showing the requester's process tree or command line. Every bundle key and
 * layout constraint string comes from decrypt, which decodes a companion-table entry and caches
 * it.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * The coroutineScope is used only to load the key placeholder in the background. requesterProcess
 * is read only while the panel is built and is not kept as a field.
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * Starts false, so the command-line area is hidden until the link is clicked. Both the link text
   * and the scroll pane listen to this property.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * The pair's first element, the container holding the form and the command-line area, becomes
   * the dialog's center panel. Only the second element, the bound DialogPanel, is kept, because
   * applyChangesToState needs it.
   */
  private val dialogPanel = createAuthRequestPanel(authDialogState, requesterProcess).also {
    setCenterPanel(it.first)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decrypt(180745530 - (-6287).toChar().code, 180745530 - 31246, 16870450831591L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decrypt(180745530 - (-6292).toChar().code, 180745530 - (-11656).toChar().code, 16870450831591L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(
      decrypt(180745530 - (-6293).toChar().code, 180745530 - (-7074).toChar().code, 16870450831591L.toInt())))
  }.second

  /**
   * DialogPanel.apply writes the current component values through their bindings, namely
   * forwardingType, keyPath and provideAccessType, into authDialogState. Nothing reaches the state
   * until this is called.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
  ): Pair<JPanel, DialogPanel> {
    // Despite its name, acceptCallback is the bound form panel itself. It is returned as the
    // pair's second element.
    val acceptCallback = panel {
      row {
        label(PlatformFrontendSplitBundle.message(
          decrypt(144570210 - (-10975).toChar().code, 144570210 - (-26676).toChar().code, 4419376811875L.toInt())))
      }

      panel {
        // Setting the vertical gap to zero in this nested panel stacks the process id and
        // executable rows tightly, without changing spacing elsewhere in the form.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(
              decrypt(147846960 + 5551, -147846960 - 28233, 35003835589089L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(
              decrypt(-332786730 + -(-5836).toChar().code, 332786730 + (-20564).toChar().code,
                      118137703270299L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // The radio buttons in this group carry ForwardingType values. The trailing bind maps the
      // selected button to connectionParams.forwardingType when the panel is applied.
      buttonsGroup("") {
        row {
          radioButton(
            PlatformFrontendSplitBundle.message(decrypt(-846187920 - -8097, 846187920 + 9857, 33007669870378L.toInt())),
            ForwardingType.LocalAgent
          ).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(
              decrypt(-833998410 + -(-2986).toChar().code, -833998410 + -(-13816).toChar().code, 2393130831956L.toInt()))
          }
        }
        row {
          val keyPathRadioButton =
            radioButton(PlatformFrontendSplitBundle.message(decrypt(1289073450 - 10110, 1289073450 - 1515, 88028360615579L.toInt())),
                        ForwardingType.SpecifiedKey)
              .gap(RightGap.SMALL)
          val keyTextField =
            textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(
              decrypt(1289073450 - 10109, -1289073450 - -13028, 88028360615579L.toInt())))
              .align(AlignX.FILL)
              .onChanged {
                // Editing the key path selects the specified-key option automatically, so the
                // typed path matches the forwarding type that is saved.
                keyPathRadioButton.selected(true)
              }
              .validationOnApply {
                // The path is checked only when the specified-key option is selected. With the
                // local agent chosen, the lambda returns null and the field cannot block apply.
                if (keyPathRadioButton.component.isSelected)
                  validateKeyPathInput(it.text,
                                       authDialogState.connectionParams.autodetectedKeyPath)
                else null
              }
              .bindText(authDialogState.connectionParams::keyPath)
          // The auto-detected key is offered as the field's placeholder
          coroutineScope.launch(Dispatchers.IO) {
            // The auto-detected path is read on the IO dispatcher; if it is null, no placeholder
            // is set. Updating the Swing component has to happen on the EDT, which is why the code
            // switches context.
            val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            withContext(Dispatchers.EDT) {
              (keyTextField.component.textField as? JBTextField)?.emptyText?.setText(autodetectedKeyPath)
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType)

      // The combo box lists every ProvideAccessType entry. toNullableProperty adapts the non-null
      // state property to the nullable item binding that bindItem expects.
      row(PlatformFrontendSplitBundle.message(decrypt(-346942290 - -11529, -346942290 - 752, 79397112376471L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // Clicking the link flips commandLineVisible. The afterChange listener registered below
        // then refreshes the link's own text through getLinkText.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }

    // BorderLayout places the form and the command-line scroll pane under two separate constraint
    // strings. The scroll pane's visibility alone decides whether the window shows the extra text.
    val commandLineContainer = JPanel(BorderLayout()).apply {
      add(acceptCallback, decrypt(1079885730 - (-1898).toChar().code, -1079754660 + -(-11871).toChar().code,
                                  105156899465767L.toInt()))
      // When there is no process tree, the single fullCommandLine is shown instead. In that case
      // word wrapping is on and horizontal scrolling is disabled; a multi-line tree keeps its
      // lines unwrapped and scrolls horizontally as needed.
      val isOneLainLength = requesterProcess.processTree == null
      val text = requesterProcess.processTree ?: requesterProcess.fullCommandLine
      val textArea = JTextArea(text).apply {
        lineWrap = isOneLainLength
        wrapStyleWord = isOneLainLength
        rows = 5
        isEditable = false
      }
      // The scroll pane's initial visibility comes from the property, which is false at
      // construction.
      val commandLineScrollPane = ScrollPaneFactory.createScrollPane(textArea, true).apply {
        isVisible = commandLineVisible.get()
      }
      // The listener acts only when the enclosing window exists and is showing. It then toggles
      // the pane, revalidates, and sets the window height to its new preferred height, so the
      // dialog grows or shrinks while its width stays the same.
      commandLineVisible.afterChange {
        val window = SwingUtilities.windowForComponent(commandLineScrollPane)
        if (window != null && window.isShowing) {
          commandLineScrollPane.isVisible = it
          commandLineScrollPane.revalidate()
          window.revalidate()
          window.setSize(window.width, window.preferredSize.height)
        }
      }
      commandLineScrollPane.horizontalScrollBarPolicy = if (isOneLainLength) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      commandLineScrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      add(commandLineScrollPane, decrypt(1079885730 - (-1888).toChar().code, -1079885730 - -(-12736).toChar().code,
                                         105156899465767L.toInt()))
      // A height of -1 leaves the minimum height unconstrained while the minimum width is fixed at
      // 450.
      minimumSize = Dimension(450, -1)
    }
    return commandLineContainer to acceptCallback
  }

  /**
   * The result is null when the input is acceptable and a ValidationInfo with the bundle message
   * otherwise. For example, an empty field with an auto-detected path that exists gives null,
   * while an empty field with no auto-detected path gives the error.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // An empty field is accepted when the auto-detected key file exists
    if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) return null
    // A non-empty path must exist on disk. Only existence is checked, not whether the path is a
    // file or is readable.
    val isValid = text.isNotEmpty() && Files.exists(Path.of(text))
    return if (isValid) null else ValidationInfo(
      PlatformFrontendSplitBundle.message(decrypt(-258207900 - -9770, 258207900 - 20490, 86058517895336L.toInt())))
  }

  /**
   * The text depends only on commandLineVisible, with one message for the hidden state and one for
   * the shown state. This method is evaluated again on every change of that property.
   */
  private fun getLinkText(): String {
    return if (!commandLineVisible.get())
      PlatformFrontendSplitBundle.message(
        decrypt(960218820 - (-32028).toChar().code, 960218820 - (-29868).toChar().code, 84292067978988L.toInt()))
    else PlatformFrontendSplitBundle.message(
      decrypt(960218820 - (-32029).toChar().code, -960218820 - -25714, 84292067978988L.toInt()))
  }

  /**
   * encodedStrings holds the encoded entries, and decodedStrings caches each entry after its first
   * decrypt. Both have 35 slots, so every index decrypt computes must fall below 35.
   */
  private companion object {
    private val encodedStrings: Array<String?> = arrayOfNulls(35)
    private val decodedStrings: Array<String?> = arrayOfNulls(35)

    init {
      // The first call returns the next free slot, so the second batch is written right after the
      // first.
      val count = unpackStrings("", 14, 66, encodedStrings, 0)
      unpackStrings("", 57, 73, encodedStrings, count)
    }

    // Splits a packed string into segments; each segment is followed by one char holding the next segment's length
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // count, the next slot to fill, is returned so a later call can continue from there.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The XOR value for each character depends on its position modulo 7 combined with the
          // call's key, so the mask pattern repeats every seven characters within a segment.
          val shift = when (i % 7) {
            0 -> 49
            1 -> 118
            2 -> 126
            3 -> 62
            4 -> 97
            5 -> 63
            else -> 111
          }
          chars[i] = (chars[i].code xor (key xor shift)).toChar()
        }
        // After a segment is decoded, position moves past it; reaching the end returns, and
        // otherwise the character at position gives the next segment's length.
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    private fun decrypt(slot: Int, mask: Int, seed: Int): String {
      // The slot argument is XORed with the seed and a fixed constant and then masked to 16 bits
      // to form the table index. A cached string at that index is returned immediately.
      val index = (slot xor seed xor 0xffffad2d.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // Masking with 0xff keeps the selector in the range 0 to 255. The else branch therefore
      // handles only 255.
      val offset = when (chars[0].code and 0xff) {
        0 -> 207
        1 -> 246
        2 -> 222
        3 -> 203
        4 -> 214
        5 -> 24
        6 -> 106
        7 -> 4
        8 -> 51
        9 -> 242
        10 -> 40
        11 -> 82
        12 -> 208
        13 -> 90
        14 -> 253
        15 -> 49
        16 -> 198
        17 -> 152
        18 -> 185
        19 -> 141
        20 -> 66
        21 -> 97
        22 -> 154
        23 -> 172
        24 -> 32
        25 -> 212
        26 -> 93
        27 -> 244
        28 -> 122
        29 -> 128
        30 -> 130
        31 -> 110
        32 -> 187
        33 -> 8
        34 -> 220
        35 -> 168
        36 -> 64
        37 -> 249
        38 -> 101
        39 -> 119
        40 -> 70
        41 -> 240
        42 -> 39
        43 -> 18
        44 -> 88
        45 -> 166
        46 -> 26
        47 -> 199
        48 -> 61
        49 -> 124
        50 -> 59
        51 -> 204
        52 -> 179
        53 -> 102
        54 -> 209
        55 -> 229
        56 -> 230
        57 -> 247
        58 -> 210
        59 -> 104
        60 -> 163
        61 -> 31
        62 -> 125
        63 -> 243
        64 -> 57
        65 -> 160
        66 -> 29
        67 -> 48
        68 -> 37
        69 -> 34
        70 -> 225
        71 -> 245
        72 -> 73
        73 -> 200
        74 -> 226
        75 -> 103
        76 -> 36
        77 -> 15
        78 -> 221
        79 -> 190
        80 -> 192
        81 -> 71
        82 -> 218
        83 -> 0
        84 -> 250
        85 -> 2
        86 -> 52
        87 -> 171
        88 -> 241
        89 -> 43
        90 -> 148
        91 -> 177
        92 -> 126
        93 -> 108
        94 -> 11
        95 -> 58
        96 -> 135
        97 -> 161
        98 -> 184
        99 -> 232
        100 -> 100
        101 -> 56
        102 -> 182
        103 -> 121
        104 -> 169
        105 -> 138
        106 -> 1
        107 -> 191
        108 -> 131
        109 -> 183
        110 -> 20
        111 -> 231
        112 -> 86
        113 -> 33
        114 -> 53
        115 -> 155
        116 -> 139
        117 -> 107
        118 -> 211
        119 -> 186
        120 -> 75
        121 -> 142
        122 -> 248
        123 -> 254
        124 -> 120
        125 -> 228
        126 -> 76
        127 -> 114
        128 -> 147
        129 -> 111
        130 -> 85
        131 -> 146
        132 -> 38
        133 -> 239
        134 -> 35
        135 -> 12
        136 -> 140
        137 -> 237
        138 -> 235
        139 -> 132
        140 -> 144
        141 -> 143
        142 -> 16
        143 -> 81
        144 -> 215
        145 -> 223
        146 -> 28
        147 -> 65
        148 -> 178
        149 -> 47
        150 -> 77
        151 -> 206
        152 -> 157
        153 -> 72
        154 -> 45
        155 -> 79
        156 -> 54
        157 -> 194
        158 -> 55
        159 -> 44
        160 -> 99
        161 -> 174
        162 -> 68
        163 -> 46
        164 -> 197
        165 -> 113
        166 -> 216
        167 -> 213
        168 -> 151
        169 -> 202
        170 -> 164
        171 -> 238
        172 -> 136
        173 -> 252
        174 -> 67
        175 -> 30
        176 -> 50
        177 -> 80
        178 -> 234
        179 -> 180
        180 -> 188
        181 -> 156
        182 -> 14
        183 -> 127
        184 -> 89
        185 -> 69
        186 -> 95
        187 -> 173
        188 -> 165
        189 -> 109
        190 -> 153
        191 -> 78
        192 -> 236
        193 -> 115
        194 -> 25
        195 -> 92
        196 -> 201
        197 -> 41
        198 -> 117
        199 -> 251
        200 -> 175
        201 -> 13
        202 -> 83
        203 -> 7
        204 -> 159
        205 -> 74
        206 -> 5
        207 -> 112
        208 -> 123
        209 -> 181
        210 -> 149
        211 -> 133
        212 -> 227
        213 -> 63
        214 -> 23
        215 -> 9
        216 -> 189
        217 -> 129
        218 -> 145
        219 -> 21
        220 -> 118
        221 -> 162
        222 -> 60
        223 -> 219
        224 -> 158
        225 -> 193
        226 -> 19
        227 -> 224
        228 -> 94
        229 -> 170
        230 -> 205
        231 -> 62
        232 -> 87
        233 -> 98
        234 -> 22
        235 -> 137
        236 -> 105
        237 -> 217
        238 -> 176
        239 -> 196
        240 -> 84
        241 -> 10
        242 -> 42
        243 -> 91
        244 -> 255
        245 -> 150
        246 -> 134
        247 -> 96
        248 -> 6
        249 -> 167
        250 -> 116
        251 -> 195
        252 -> 27
        253 -> 233
        254 -> 3
        else -> 17
      }
      // Two independent keys come from mask xor seed: the low byte for even positions and the next
      // byte for odd positions. Each has the table offset subtracted and wraps modulo 256; for
      // example, byte 10 with offset 20 gives -10, which becomes 246.
      val keyBits = mask xor seed
      var evenKey = (keyBits and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((keyBits and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character. For example, key 1 rotates to 32 before the XOR. Each later key
          // therefore depends on all earlier output at that parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and stored in the cache, so repeated calls with the same
      // index skip the work and return the same instance.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
