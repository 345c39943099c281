/*
 * Exposes the IDE's settings pages to a remote client through the protocol's remote settings
 * model. bind runs a first refresh on the EDT and then subscribes to plugin load and unload
 * events, which call requestRefresh; an atomic flag merges bursts of requests into one pending
 * refresh. A refresh either installs a new session under this host's key, or marks the current
 * session as planned to dispose and waits for its canBeDisposed signal before refreshing again. On
 * a controller, a new session takes its configurables from BackendConfigurablesStorage, builds one
 * Swing component per configurable the client opens, caches it in an identity map and sends it
 * over direct transfer. Apply and cancel signals dispose those components; apply first applies
 * every opened configurable that reports changes and logs how long that took.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.ClientId.Companion.withExplicitClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Creates UI info from [com.intellij.openapi.options.Configurable].
 */
class BackendRemoteSettingsHost(private val lifetime: Lifetime, private val project: Project?, private val session: ClientAppSession) {
  /**
   * Holds the string tables, their caches and the logger; entries are decoded on first use and
   * cached after that.
   */
  companion object {
    /**
     * Two unpacked lists are joined into one, and a slot computed by decryptString indexes that
     * joined list; DECODED_STRINGS has one cache cell per slot, so any slot of 30 or more would
     * throw.
     */
    private val ENCODED_STRINGS: List<String> = unpackStrings("", 8, 117, ::stringMask) + unpackStrings("", 11, 32, ::stringMask)
    private val DECODED_STRINGS = arrayOfNulls<String>(30)
    /**
     * Same scheme as above, with its own mask and key; its cache has two cells.
     */
    private val SESSION_ENCODED_STRINGS: List<String> = unpackStrings("", 29, 105, ::sessionStringMask)
    private val SESSION_DECODED_STRINGS = arrayOfNulls<String>(2)

    private val LOG = logger<BackendRemoteSettingsHost>()
    /**
     * Put as a client property on the root pane of any JDialog that already contains a transferred
     * configurable component, in the first createComponent; its name is produced by decryptString
     * while the companion initializes.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create(decryptString(-1499571870 - 28953, 1499571870 + 46898, 117863992144566L.toInt()))

    // Splits a blob of length-prefixed entries and removes the per-position XOR mask from each entry.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, mask: (Int) -> Int): List<String> {
      val strings = mutableListOf<String>()
      var length = firstLength
      var index = 0
      while (true) {
        // The first entry is firstLength characters long; each later length is read from the
        // single character just before that entry (see the end of the loop). So firstLength 8
        // means characters 0 to 7 form entry one and character 8 holds the length of entry two.
        val chars = blob.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          // XOR with (key xor mask) undoes itself, and the mask index is i % 7, so positions 6,
          // 13, 20 and so on all use mask(6).
          chars[i] = (chars[i].code xor (key xor mask(i % 7))).toChar()
        }
        // Interning makes equal decoded strings share a single instance.
        strings.add(String(chars).intern())
        index += length
        // The loop stops only once the index reaches or passes the end of the blob; no length
        // character is read after the last entry.
        if (index >= blob.length) return strings
        length = blob[index].code
        index++
      }
    }

    /**
     * Only positions 0 to 6 can reach this, because callers pass i % 7; position 6 takes the else
     * branch.
     */
    private fun stringMask(position: Int): Int = when (position) {
      0 -> 23; 1 -> 118; 2 -> 87; 3 -> 37; 4 -> 93; 5 -> 120
      else -> 64
    }

    /**
     * Same shape as stringMask, with its own values; position 6 takes the else branch.
     */
    private fun sessionStringMask(position: Int): Int = when (position) {
      0 -> 78; 1 -> 22; 2 -> 119; 3 -> 58; 4 -> 10; 5 -> 47
      else -> 81
    }

    /**
     * Only the low 16 bits of id xor key xor the constant are kept, and they pick the slot; seed
     * and key also feed the two rolling keys in decode.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String =
      decode(ENCODED_STRINGS, DECODED_STRINGS, (id xor key xor 0xffffdae4.toInt()) and 0xffff, seed, key, ::stringSubstitution)

    /**
     * Same as decryptString, but reads the session table with its own constant and substitution.
     */
    private fun decryptSessionString(id: Int, seed: Int, key: Int): String =
      decode(SESSION_ENCODED_STRINGS, SESSION_DECODED_STRINGS, (id xor key xor 0xffff9918.toInt()) and 0xffff, seed, key, ::sessionStringSubstitution)

    // Decodes an entry with two rolling keys (even and odd positions) and caches the result.
    private fun decode(encoded: List<String>, decoded: Array<String?>, slot: Int, seed: Int, key: Int,
                       substitution: (Int) -> Int): String {
      // A cached slot is returned at once, so seed and key only matter on the first call for that
      // slot; later calls with other arguments still get the first result.
      decoded[slot]?.let { return it }
      val chars = encoded[slot].toCharArray()
      // The low byte of the first encoded character goes through the substitution table, and the
      // result is subtracted from both starting keys.
      val base = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // The even key is the low byte of seed xor key minus base, wrapped into 0..255. For example,
      // a low byte of 10 with base 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key takes bits 8 to 15 of seed xor key, with the same subtraction and wrap.
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 inside one byte and mixed with the decoded character.
          // For key 1: ushr 3 gives 0 and shl 5 gives 32, so the next key is 32 xor the character.
          // Each character therefore depends on every earlier character of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          // Odd positions roll their own key the same way, independent of the even chain.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // The result is stored before returning, so the next call for this slot takes the early
      // return.
      decoded[slot] = result
      return result
    }

    /**
     * Lookup applied only to the first character's low byte in decode; inputs 0 to 254 are listed
     * and 255 takes the else branch.
     */
    private fun stringSubstitution(value: Int): Int = when (value) {
      0 -> 245; 1 -> 64; 2 -> 228; 3 -> 42; 4 -> 141; 5 -> 37; 6 -> 224; 7 -> 146; 8 -> 152; 9 -> 101
      10 -> 38; 11 -> 210; 12 -> 20; 13 -> 102; 14 -> 126; 15 -> 188; 16 -> 75; 17 -> 199; 18 -> 62; 19 -> 249
      20 -> 215; 21 -> 72; 22 -> 59; 23 -> 122; 24 -> 242; 25 -> 45; 26 -> 144; 27 -> 118; 28 -> 248; 29 -> 123
      30 -> 165; 31 -> 167; 32 -> 29; 33 -> 78; 34 -> 236; 35 -> 55; 36 -> 148; 37 -> 174; 38 -> 85; 39 -> 216
      40 -> 202; 41 -> 106; 42 -> 90; 43 -> 73; 44 -> 65; 45 -> 231; 46 -> 172; 47 -> 237; 48 -> 0; 49 -> 4
      50 -> 111; 51 -> 94; 52 -> 131; 53 -> 23; 54 -> 246; 55 -> 71; 56 -> 176; 57 -> 60; 58 -> 151; 59 -> 143
      60 -> 255; 61 -> 247; 62 -> 213; 63 -> 32; 64 -> 96; 65 -> 207; 66 -> 88; 67 -> 76; 68 -> 30; 69 -> 124
      70 -> 43; 71 -> 92; 72 -> 238; 73 -> 132; 74 -> 100; 75 -> 197; 76 -> 139; 77 -> 86; 78 -> 158; 79 -> 11
      80 -> 128; 81 -> 70; 82 -> 69; 83 -> 28; 84 -> 35; 85 -> 21; 86 -> 19; 87 -> 33; 88 -> 201; 89 -> 173
      90 -> 98; 91 -> 81; 92 -> 133; 93 -> 22; 94 -> 229; 95 -> 125; 96 -> 84; 97 -> 117; 98 -> 119; 99 -> 136
      100 -> 34; 101 -> 41; 102 -> 93; 103 -> 53; 104 -> 116; 105 -> 235; 106 -> 3; 107 -> 1; 108 -> 192; 109 -> 145
      110 -> 79; 111 -> 113; 112 -> 175; 113 -> 105; 114 -> 103; 115 -> 226; 116 -> 155; 117 -> 39; 118 -> 162; 119 -> 251
      120 -> 217; 121 -> 196; 122 -> 250; 123 -> 74; 124 -> 191; 125 -> 9; 126 -> 225; 127 -> 134; 128 -> 2; 129 -> 54
      130 -> 46; 131 -> 82; 132 -> 171; 133 -> 140; 134 -> 240; 135 -> 200; 136 -> 40; 137 -> 181; 138 -> 91; 139 -> 5
      140 -> 253; 141 -> 160; 142 -> 178; 143 -> 153; 144 -> 112; 145 -> 184; 146 -> 241; 147 -> 52; 148 -> 83; 149 -> 220
      150 -> 195; 151 -> 14; 152 -> 12; 153 -> 233; 154 -> 95; 155 -> 189; 156 -> 156; 157 -> 15; 158 -> 182; 159 -> 150
      160 -> 185; 161 -> 219; 162 -> 154; 163 -> 87; 164 -> 44; 165 -> 183; 166 -> 222; 167 -> 218; 168 -> 198; 169 -> 177
      170 -> 244; 171 -> 206; 172 -> 99; 173 -> 56; 174 -> 137; 175 -> 80; 176 -> 107; 177 -> 254; 178 -> 163; 179 -> 234
      180 -> 180; 181 -> 214; 182 -> 187; 183 -> 67; 184 -> 57; 185 -> 10; 186 -> 227; 187 -> 208; 188 -> 194; 189 -> 24
      190 -> 77; 191 -> 109; 192 -> 239; 193 -> 169; 194 -> 8; 195 -> 211; 196 -> 193; 197 -> 232; 198 -> 115; 199 -> 221
      200 -> 161; 201 -> 120; 202 -> 204; 203 -> 27; 204 -> 48; 205 -> 108; 206 -> 31; 207 -> 66; 208 -> 58; 209 -> 18
      210 -> 168; 211 -> 47; 212 -> 89; 213 -> 97; 214 -> 26; 215 -> 149; 216 -> 230; 217 -> 209; 218 -> 61; 219 -> 16
      220 -> 170; 221 -> 252; 222 -> 147; 223 -> 129; 224 -> 190; 225 -> 157; 226 -> 159; 227 -> 130; 228 -> 166; 229 -> 50
      230 -> 7; 231 -> 104; 232 -> 51; 233 -> 203; 234 -> 212; 235 -> 138; 236 -> 6; 237 -> 114; 238 -> 121; 239 -> 205
      240 -> 164; 241 -> 13; 242 -> 63; 243 -> 142; 244 -> 36; 245 -> 186; 246 -> 127; 247 -> 135; 248 -> 68; 249 -> 179
      250 -> 243; 251 -> 17; 252 -> 49; 253 -> 25; 254 -> 110
      else -> 223
    }

    /**
     * Session-table counterpart of stringSubstitution, used the same way; input 255 takes the else
     * branch.
     */
    private fun sessionStringSubstitution(value: Int): Int = when (value) {
      0 -> 99; 1 -> 59; 2 -> 10; 3 -> 164; 4 -> 32; 5 -> 29; 6 -> 25; 7 -> 16; 8 -> 209; 9 -> 145
      10 -> 200; 11 -> 89; 12 -> 244; 13 -> 192; 14 -> 44; 15 -> 104; 16 -> 241; 17 -> 245; 18 -> 35; 19 -> 149
      20 -> 121; 21 -> 86; 22 -> 84; 23 -> 128; 24 -> 223; 25 -> 156; 26 -> 70; 27 -> 23; 28 -> 69; 29 -> 85
      30 -> 41; 31 -> 9; 32 -> 78; 33 -> 56; 34 -> 2; 35 -> 106; 36 -> 177; 37 -> 24; 38 -> 88; 39 -> 136
      40 -> 226; 41 -> 73; 42 -> 52; 43 -> 66; 44 -> 133; 45 -> 122; 46 -> 112; 47 -> 175; 48 -> 117; 49 -> 68
      50 -> 203; 51 -> 201; 52 -> 118; 53 -> 198; 54 -> 75; 55 -> 82; 56 -> 140; 57 -> 143; 58 -> 119; 59 -> 218
      60 -> 63; 61 -> 1; 62 -> 95; 63 -> 170; 64 -> 155; 65 -> 93; 66 -> 159; 67 -> 48; 68 -> 64; 69 -> 126
      70 -> 240; 71 -> 213; 72 -> 172; 73 -> 217; 74 -> 90; 75 -> 220; 76 -> 100; 77 -> 146; 78 -> 182; 79 -> 71
      80 -> 109; 81 -> 210; 82 -> 151; 83 -> 230; 84 -> 229; 85 -> 40; 86 -> 21; 87 -> 219; 88 -> 169; 89 -> 36
      90 -> 190; 91 -> 144; 92 -> 153; 93 -> 173; 94 -> 189; 95 -> 196; 96 -> 62; 97 -> 193; 98 -> 132; 99 -> 176
      100 -> 81; 101 -> 152; 102 -> 195; 103 -> 87; 104 -> 53; 105 -> 181; 106 -> 215; 107 -> 251; 108 -> 33; 109 -> 225
      110 -> 250; 111 -> 94; 112 -> 163; 113 -> 174; 114 -> 166; 115 -> 228; 116 -> 120; 117 -> 37; 118 -> 26; 119 -> 115
      120 -> 80; 121 -> 61; 122 -> 124; 123 -> 101; 124 -> 157; 125 -> 135; 126 -> 108; 127 -> 98; 128 -> 221; 129 -> 79
      130 -> 207; 131 -> 113; 132 -> 222; 133 -> 253; 134 -> 235; 135 -> 185; 136 -> 102; 137 -> 246; 138 -> 138; 139 -> 142
      140 -> 30; 141 -> 18; 142 -> 205; 143 -> 67; 144 -> 137; 145 -> 178; 146 -> 92; 147 -> 199; 148 -> 20; 149 -> 72
      150 -> 14; 151 -> 110; 152 -> 0; 153 -> 197; 154 -> 212; 155 -> 134; 156 -> 249; 157 -> 233; 158 -> 12; 159 -> 187
      160 -> 74; 161 -> 6; 162 -> 4; 163 -> 184; 164 -> 46; 165 -> 28; 166 -> 31; 167 -> 76; 168 -> 38; 169 -> 60
      170 -> 243; 171 -> 45; 172 -> 160; 173 -> 194; 174 -> 168; 175 -> 234; 176 -> 27; 177 -> 3; 178 -> 150; 179 -> 13
      180 -> 39; 181 -> 180; 182 -> 158; 183 -> 130; 184 -> 214; 185 -> 204; 186 -> 255; 187 -> 208; 188 -> 91; 189 -> 165
      190 -> 148; 191 -> 227; 192 -> 19; 193 -> 162; 194 -> 11; 195 -> 161; 196 -> 34; 197 -> 154; 198 -> 47; 199 -> 147
      200 -> 65; 201 -> 49; 202 -> 131; 203 -> 141; 204 -> 116; 205 -> 83; 206 -> 254; 207 -> 238; 208 -> 202; 209 -> 171
      210 -> 237; 211 -> 125; 212 -> 191; 213 -> 57; 214 -> 15; 215 -> 107; 216 -> 54; 217 -> 97; 218 -> 22; 219 -> 242
      220 -> 123; 221 -> 8; 222 -> 43; 223 -> 231; 224 -> 103; 225 -> 239; 226 -> 236; 227 -> 232; 228 -> 216; 229 -> 186
      230 -> 139; 231 -> 5; 232 -> 42; 233 -> 188; 234 -> 183; 235 -> 111; 236 -> 105; 237 -> 252; 238 -> 167; 239 -> 127
      240 -> 248; 241 -> 96; 242 -> 247; 243 -> 55; 244 -> 224; 245 -> 51; 246 -> 17; 247 -> 77; 248 -> 206; 249 -> 179
      250 -> 129; 251 -> 211; 252 -> 50; 253 -> 114; 254 -> 58
      else -> 7
    }
  }

  /**
   * Identifies this host's entry in remoteSettingsSessions; the project id is null when there is
   * no project.
   */
  private val key = RemoteSettingsSessionKey(project?.rdProjectId)
  /**
   * True from the moment a refresh is scheduled until that scheduled coroutine starts, so repeated
   * requests in between schedule nothing.
   */
  private val isRefreshRequested: AtomicBoolean = AtomicBoolean(false)

  /**
   * A getter, so each access reads remoteSettingsModel from the session's protocol again instead
   * of keeping one instance.
   */
  private val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel

  /**
   * Returns the cached component for this exact instance. With createIfNeeded false it never
   * builds one; otherwise it builds through ConfigurableCardPanel and caches the result until
   * disposeComponents clears it.
   */
  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null) {
      return component
    }
    if (!createIfNeeded) {
      return null
    }
    return ConfigurableCardPanel.createConfigurableComponent(configurable).also {
      initializedConfigurables[configurable] = it
    }
  }

  /**
   * Keyed by identity, so two configurables that are equal() still get separate components; filled
   * by getComponent and emptied by disposeComponents.
   */
  private val initializedConfigurables: IdentityHashMap<Configurable, JComponent> = IdentityHashMap()

  /**
   * Frees each created configurable's UI and then forgets it, so the next opening builds a fresh
   * component. Runs on both session apply and cancel.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach(Configurable::disposeUIResources)
    initializedConfigurables.clear()
  }

  /**
   * The first refresh runs on the EDT before the plugin listener is connected, so plugin events
   * before that point trigger nothing. The connection is tied to a disposable nested in the host
   * lifetime, so it ends with that lifetime.
   */
  fun bind(): Job {
    return lifetime.coroutineScope.launch {
      withContext(Dispatchers.EDT) {
        refreshRemoteSettingsModel()
      }

      ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
        .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
          override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
            requestRefresh()
          }

          override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
            requestRefresh()
          }
        })
    }
  }

  fun requestRefresh() {
    // Only the caller that flips the flag from false to true launches a refresh; the rest return.
    if (!isRefreshRequested.compareAndSet(false, true)) {
      // Already requested.
      return
    }

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is reset before refreshing, so requests made from now on schedule another refresh.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  private suspend fun refreshRemoteSettingsModel() {
    // Only the low 32 bits of the Long survive the conversion to Int; this key serves every trace
    // message in this method.
    val stringKey = 35785686890539L.toInt()
    val session = model.remoteSettingsSessions[key]
    // No session under this key yet, so one is created and published at once.
    if (session == null) {
      LOG.trace(decryptString(-19398360 + 24996, -19398360 + 5892, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    // The existing session has signalled it can go, so it is replaced by a new one.
    if (session.canBeDisposed.value) {
      LOG.trace(decryptString(-19398360 + 24995, 19398360 - 3004, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    // The first time an old session is found, it is asked to dispose, and its canBeDisposed signal
    // is watched. Once that turns true, requestRefresh comes back here and takes the replacement
    // branch above.
    if (!session.plannedToDispose.value) {
      LOG.trace(decryptString(-19398360 + 24994, 19398360 - 9734, stringKey))
      session.plannedToDispose.set(true)

      // The listener is bound to the host lifetime, not to the session, and may fire more than
      // once; each true value requests one more refresh.
      session.canBeDisposed.advise(lifetime) { canBeDisposed: Boolean ->
        val listenerStringKey = 20735467822139L.toInt()
        LOG.trace("${decryptString(634247730 + 27801, 634247730 + 25726, listenerStringKey)}$canBeDisposed")
        if (canBeDisposed) {
          LOG.trace(decryptString(634247730 + 27800, -634247730 - 36127, listenerStringKey))
          // If session can be disposed, we must request a new session creation.
          requestRefresh()
        }
      }
    }
    else {
      // Disposal was already requested; the listener registered earlier will bring about the next
      // refresh.
      LOG.trace(decryptString(-19398360 + 24993, 19398360 - 13486, stringKey))
    }
  }

  /**
   * Builds the session off the EDT on the default dispatcher; the returned session is stored by
   * the caller.
   */
  private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    // The session returned here holds empty configurable and group lists, and no handlers are
    // attached to it.
    if (!session.isController) {
      // non-controllers aren't responsible for creating components
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    val storage = BackendConfigurablesStorage(project)
    val session = RemoteSettingsSession(storage.getConfigurablesInfos(), storage.getGroupInfos())
    // Every configurable whose model the client opens lands here once, in the order opened; the
    // apply handler later filters it down to the modified ones.
    val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()
    // A single unnamed group that wraps the storage's configurables; it is given both to Settings
    // and to the spotlights manager.
    val group = object : ConfigurableGroup {
      override fun getDisplayName(): String = ""

      override fun getConfigurables(): Array<Configurable> = storage.getConfigurables()
    }
    val groups = listOf(group)
    // selectImpl resolves immediately and selects nothing.
    val mySettings = object : Settings(groups) {
      override fun selectImpl(configurable: Configurable?): Promise<in Any> = resolvedPromise()
    }

    // This panel carries a data provider that answers Settings.KEY with mySettings. It is passed
    // as the parent of every transferred content component so that component can find Settings
    // through the data context.
    val dataContextPanel = JPanel()

    // Use dataContextPanel to provide Settings to the configurable components
    lifetime.bracketIfAlive({
                              DataManager.registerDataProvider(dataContextPanel) { dataId -> if (Settings.KEY.`is`(dataId)) mySettings else null }
                            }) {
      // The provider is removed when the lifetime ends; bracketIfAlive skips registering it if the
      // lifetime has already ended.
      DataManager.removeDataProvider(dataContextPanel)
    }

    // Applies the modified configurables, then forgets the opened set and frees every cached
    // component.
    session.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Cancel discards the opened set and frees the components without applying anything.
    session.cancel.advise(lifetime) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Lazy, so the spotlights manager is created only when a content component is first built
    // (spotlightsManager.value in initConfigurableModel).
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), session, lifetime, lifetime.coroutineScope)
    }
    // Runs for each configurable model the client adds; innerLifetime ends when that model is
    // removed, which detaches all of its handlers.
    session.configurablesModels.view(lifetime) { innerLifetime: Lifetime, configurableId: String, configurableModel: ConfigurableModel ->
      val configurable = storage.getConfigurable(configurableId)
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, innerLifetime)
      } else {
        // Added before any edit is made, so the set holds every opened configurable, not just the
        // changed ones.
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, innerLifetime, spotlightsManager, dataContextPanel)
      }
    }

    LOG.trace(decryptSessionString(-1119599940 - 32921, -1119599940 - 40157, 24271979830075L.toInt()))

    return@withContext session
  }

  /**
   * Wires a single client-side configurable model to its local Configurable. The component is
   * built once here, and every content request reuses it. Calls into the configurable run under
   * the local client id.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel,
                                    configurable: Configurable,
                                    configurableModelLifetime: Lifetime,
                                    spotlightsManager: Lazy<BackendSpotlightsManager>,
                                    dataContextPanel: JComponent) {
    val component = withExplicitClientId(ClientId.localId) {
      getComponent(configurable, createIfNeeded = true)
    }

    // A ConfigurationException is logged and shown to the user; any other exception is not caught
    // here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }
    // Answers the client's check by writing the local isModified result back into the model.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }
    // Runs for every non-null content model the client sets, reusing the component built above.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { innerLifetime, componentModel ->
      createComponent(componentModel, configurable, component, innerLifetime, spotlightsManager.value, dataContextPanel)
    }

    // Top components are wired only when the configurable exposes a TopComponentProvider.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { innerConfigurableModelLifetime: Lifetime, topComponentModel: TopComponentModel ->
        createComponent(topComponentModel, topComponentProvider, innerConfigurableModelLifetime)
      }
    }
  }

  /**
   * Logs an error naming the unknown id, and puts the same message as a label into any content
   * model the client later sets.
   */
  private fun showConfigurableNotFoundError(configurableId: String,
                                            configurableModel: ConfigurableModel,
                                            lifetime: Lifetime) {
    val message = SplitBackendBundle.message(decryptString(-864799860 - 17421, 864799860 + 42427, 60658687948179L.toInt()), configurableId)
    LOG.error(message)
    configurableModel.contentComponent.advise(lifetime) {
      it?.content?.set(BeControlConfigurableComponentContent(message.label()))
    }
  }

  private fun createComponent(componentModel: ConfigurableComponent,
                              configurable: Configurable,
                              configurableComponent: JComponent?,
                              lifetime: Lifetime,
                              spotlightsManager: BackendSpotlightsManager,
                              dataContextPanel: JComponent) {
    // If no component could be built, the client gets empty content instead of a control.
    if (configurableComponent == null) {
      componentModel.content.set(EmptyConfigurableComponentContent())
      return
    }
    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    // dataContextPanel becomes the parent so the transferred component can reach the Settings
    // provider registered in createNewSession.
    val control = createDirectTransferComponent(lifetime, session, configurableComponent, parent = dataContextPanel)
    // Only a component that already sits inside a JDialog marks that dialog's root pane; other
    // window types are left alone.
    SwingUtilities.getWindowAncestor(configurableComponent)?.let { windowAncestor ->
      (windowAncestor as? JDialog)?.let { dialog ->
        dialog.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
      }
    }
    componentModel.content.set(BeControlConfigurableComponentContent(control))
  }

  private fun createComponent(componentModel: TopComponentModel,
                              topComponentProvider: Configurable.TopComponentProvider,
                              lifetime: Lifetime) {
    // The controller model is published before getCenterComponent runs, so the callbacks below
    // have a model to write into.
    val componentController = TopComponentControllerModel()
    componentModel.topComponentControllerModel.set(componentController)
    val centerComponent = topComponentProvider.getCenterComponent(object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // A null left component clears the property; otherwise the component is transferred under
        // the same lifetime as the top component.
        componentController.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProject(hasProject: Boolean) {
        componentController.showProject.set(hasProject)
      }
    })
    val control = createDirectTransferComponent(lifetime, session, centerComponent)
    componentModel.topComponent.set(control)
  }

  /**
   * Runs in two timed phases: it checks isModified on each opened configurable, then applies the
   * modified ones. A failing isModified counts as an error and as not modified. A
   * ConfigurationException during apply is shown to the user and not counted; any other throwable
   * is counted and logged.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: MutableSet<UnnamedConfigurable>) {
    val stringKey = 88830963789602L.toInt()
    val startTime = System.currentTimeMillis()
    var isModifiedErrors = 0
    var applyErrors = 0
    val modifiedConfigurables = probablyChangedConfigurables
      .filter {
        try {
          withExplicitClientId(ClientId.localId) {
            it.isModified
          }
        } catch (t: Throwable) {
          isModifiedErrors++
          LOG.error(t)
          false
        }
      }
    val isModifiedTime = System.currentTimeMillis() - startTime
    modifiedConfigurables
      .forEach { configurable ->
        try {
          withExplicitClientId(ClientId.localId) {
            configurable.apply()
          }
        } catch (e: ConfigurationException) {
          LOG.warn(e)
          showOnApplyExceptionMessage(e, configurable)
        } catch (t: Throwable) {
          applyErrors++
          LOG.error(t)
        }
      }
    // Apply time is the total elapsed time minus the isModified phase. For example, 1300 ms total
    // with 200 ms of checks gives 1100 ms of applying.
    val applyTime = System.currentTimeMillis() - startTime - isModifiedTime

    // Builds the statistics line by joining decoded labels with the two phase times, the number of
    // opened and modified configurables and the two error counts.
    val statistics = decryptString(1844810250 - 7230, -1844810250 + 19500, stringKey) + isModifiedTime +
                     decryptString(1844810250 - 7229, -1844810250 + 6870, stringKey) + applyTime +
                     decryptString(1844810250 - 7232, -1844810250 + 10017, stringKey) + probablyChangedConfigurables.size +
                     decryptString(1844810250 - 7231, 1844810250 - 23319, stringKey) + modifiedConfigurables.size +
                     decryptString(1844810250 - 7234, 1844810250 - 33510, stringKey) + isModifiedErrors +
                     decryptString(1844810250 - 7233, -1844810250 + 20157, stringKey) + applyErrors
    // Logs at warn level when the checks took over 100 ms or applying took over 1000 ms; 150 ms of
    // checks warns even if applying was fast. Otherwise the line goes to trace only.
    if (isModifiedTime > 100 || applyTime > 1000) {
      LOG.warn(decryptString(1844810250 - 7220, -1844810250 + 7670, stringKey) + statistics)
    }
    else {
      LOG.trace(statistics)
    }
  }

  private fun showOnApplyExceptionMessage(
    e: ConfigurationException,
    configurable: UnnamedConfigurable,
  ) {
    val stringKey = 59324212303085L.toInt()
    val html = HtmlBuilder()
    // A named Configurable gets a message with its display name and a project from
    // SettingsTreeView.prepareProject; other configurables get a generic message and no project.
    val project = if (configurable is Configurable) {
      html.append(SplitBackendBundle.message(decryptString(-2123989350 - 28802, 2123989350 + 17568, stringKey), configurable.displayName)).br()
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      html.append(SplitBackendBundle.message(decryptString(-2123989350 - 28800, -2123989350 - 16129, stringKey))).br()
      null
    }
    // With no project from the configurable, the first project session's project is used, and it
    // may still be null.
    val dialog = project ?: session.projectSessions.firstOrNull()?.project
    Messages.showMessageDialog(dialog,
                               html.append(e.messageHtml).wrapWith(HtmlChunk.html()).toString(),
                               e.title, Messages.getErrorIcon())
  }
}
