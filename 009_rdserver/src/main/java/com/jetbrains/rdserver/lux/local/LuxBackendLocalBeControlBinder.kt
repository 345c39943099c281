/*
 * Decides which Swing components in a Lux-hosted window get replaced by backend-model controls,
 * and builds that binding. accept classifies a component: well-controlizable components, consoles
 * and JCEF panels qualify, and editors qualify only after several window and layout checks. Every
 * accepted case returns ACCEPT_SKIP_SUBTREE, so descendants of an accepted component are not
 * offered separately. bind needs the adapter's session; it converts the component to a LUX model
 * tied to the lifetime and stops local editor painting for that same lifetime. Log texts come from
 * a small companion string table that is decoded on demand and cached.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    // per-position keys used when unpacking the packed string table
    private val UNPACK_KEYS = intArrayOf(119, 53, 95, 120, 113, 113, 74)

    // key shift for a packed string, selected by its first character
    private val DECODE_SHIFTS = intArrayOf(
      196, 101, 155, 204, 94, 133, 84, 59, 42, 74,
      69, 176, 104, 118, 54, 233, 150, 152, 102, 188,
      28, 219, 100, 215, 169, 93, 187, 60, 82, 244,
      134, 226, 124, 231, 10, 159, 45, 186, 8, 89,
      241, 106, 149, 18, 20, 138, 5, 58, 78, 48,
      192, 153, 243, 36, 11, 221, 67, 151, 217, 142,
      131, 179, 202, 52, 216, 13, 120, 190, 32, 107,
      129, 115, 178, 254, 225, 197, 230, 2, 41, 201,
      119, 0, 55, 123, 168, 112, 81, 194, 207, 139,
      4, 50, 156, 229, 220, 175, 208, 136, 79, 174,
      63, 51, 53, 182, 49, 234, 22, 232, 251, 88,
      206, 85, 172, 72, 71, 249, 193, 191, 205, 122,
      189, 47, 9, 37, 44, 83, 38, 12, 222, 40,
      245, 209, 218, 165, 181, 14, 110, 240, 30, 43,
      164, 224, 57, 64, 92, 210, 23, 121, 143, 144,
      140, 161, 154, 199, 80, 97, 90, 227, 35, 7,
      108, 255, 238, 25, 198, 173, 127, 239, 148, 145,
      125, 98, 247, 246, 87, 117, 160, 200, 66, 132,
      128, 166, 167, 170, 21, 105, 34, 183, 27, 86,
      177, 180, 147, 203, 185, 163, 6, 141, 184, 250,
      113, 39, 96, 46, 146, 157, 114, 237, 75, 31,
      171, 137, 103, 242, 111, 29, 214, 130, 65, 195,
      95, 235, 61, 77, 135, 211, 252, 162, 228, 68,
      236, 33, 91, 15, 3, 1, 19, 62, 109, 248,
      99, 212, 76, 213, 158, 26, 17, 116, 73, 70,
      126, 253, 223, 16, 56, 24
    )

    // packed strings, unpacked once at class initialization and decoded lazily
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded texts, indexed the same way as packedStrings; a slot stays null until
     * decodeString first fills it.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    /**
     * Each source is read as consecutive chunks: the first chunk has the given length, and the
     * character right after each chunk holds the next chunk's length. With a first length of 14,
     * positions 0 to 13 form one string, position 14 gives the next length, and the next chunk
     * starts at 15. Each character is XORed with the source key combined with a per-position key
     * that cycles through the seven UNPACK_KEYS.
     */
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(15)
      var count = 0
      // each source holds length-prefixed chunks; the first chunk length is given separately
      for ((data, firstLength, key) in listOf(Triple("", 14, 109), Triple("", 2, 72))) {
        var length = firstLength
        var index = -1
        while (true) {
          index++
          val chars = data.substring(index, index + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor UNPACK_KEYS[i % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          index += length
          if (index >= data.length) break
          length = data[index].code
        }
      }
      return result
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The table slot comes from XORing the selector, the salt and a fixed constant, masked to 16
      // bits; the result must fall within the table's 15 slots.
      val index = (selector xor salt xor 0xfffff885.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // The first character's low byte picks a shift from the 256-entry table, and that shift
      // offsets both starting keys.
      val shift = DECODE_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // The even-position key starts as the low byte of seed XOR salt minus the shift, wrapped
      // into 0..255; for a low byte of 10 and a shift of 20 it becomes -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key is derived the same way from the second byte of seed XOR salt.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key rotates right by 3 within 8 bits and is XORed with the
          // decoded character, so every later character depends on all earlier ones in the same
          // parity.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false
    if (editor.editorKind == EditorKind.DIFF) return false
    // The client property must equal true exactly; null or any other value lets the editor pass
    // this check.
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return false
    // An editor is refused when its window or any owner above it is a modal dialog.
    if (adapter.window.isWindowOrItsAncestorModal()) return false
    return !component.editor.component.isInsideScrollPane()
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun Component.isInsideScrollPane(): Boolean {
    return TreeTraverse.pathToRoot(this) { it.parent }.any { it is JScrollPane }
  }

  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component)) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    // A console blocked by shouldAcceptComponent is not an editor or JCEF panel, so it ends up at
    // DO_NOT_ACCEPT.
    if (component is ConsoleViewImpl) {
      if (shouldAcceptComponent(component)) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    if (component is EditorComponentImpl) {
      if (shouldAcceptEditor(component, adapter)) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    if (component is JBCefBrowser.MyPanel) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  /**
   * Without a session, bind logs an error and returns null, so no binding is made for that
   * component.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session ?: run {
      logger.error(decodeString(-1732471482, -1732469991, 24770808868292L.toInt()) + adapter)
      return null
    }

    val theModel = component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    // Painting suppression is bracketed by the same lifetime as the model, so local painting comes
    // back when the binding ends.
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(theModel), hostComponent)
  }

  /**
   * when takes the first matching branch, so the LanguageConsoleImpl case, which suppresses both
   * of its editors, must stay above the broader ConsoleViewImpl case to be reached for a component
   * that is both.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when (component) {
      is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
      is LanguageConsoleImpl -> {
        // These casts throw ClassCastException if the editors are not EditorImpl instances.
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)
      is JBCefBrowser.MyPanel -> {
        // nothing to suppress
      }
      else -> {
        // Other component types get no suppression; the warning is logged only when the component
        // is not marked as quickly painted.
        if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
          logger.warn(decodeString(1719555106, 1719544205, 108605118459052L.toInt()) + component)
        }
      }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive runs the first action only if the lifetime is still alive, and it runs the
    // second action when the lifetime terminates.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * For an editor, the host is its scroll pane, so the area swapped out includes the viewport and
   * scroll bars rather than just the text component.
   */
  private fun getHostComponent(component: JComponent): JComponent {
    return if (component is EditorComponentImpl) {
      val scrollPane = component.editor.scrollPane
      scrollPane
    }
    else component
  }

  private fun Window.isWindowOrItsAncestorModal(): Boolean {
    if (this is Dialog) {
      if (this.isModal) {
        return true
      }
    }
    // The recursion climbs through window owners and stops with false when a window has no owner.
    return owner?.isWindowOrItsAncestorModal() ?: false
  }
}
