/*
 * Turns client-side Lx input and window events into AWT events for a host window and sends them
 * through the IDE event queue. convertAndDispatchLxEvent is the entry point: it calls
 * convertLxEvent, which maps each event kind through fromLx and resolves window references for
 * window events, then applies side effects per event kind before dispatching. Log and error texts
 * come from a string table kept in two 14-slot arrays. unpackStrings fills the encoded slots
 * during object initialization, and decryptString decodes a slot on first use and caches the
 * result.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  // per-position mask applied while unpacking the encoded string table
  private val stringMask = intArrayOf(47, 123, 41, 24, 91, 119, 92)

  // seed per first character of an encoded string
  private val stringSeeds = intArrayOf(
    83, 247, 23, 76, 211, 100, 7, 128, 3, 252,
    29, 123, 96, 199, 50, 241, 142, 0, 118, 178,
    66, 244, 155, 221, 115, 239, 8, 108, 19, 36,
    71, 151, 54, 139, 53, 207, 160, 152, 133, 208,
    20, 222, 163, 245, 4, 62, 253, 58, 215, 82,
    195, 147, 109, 38, 119, 248, 171, 10, 138, 86,
    116, 55, 193, 141, 183, 191, 227, 197, 188, 13,
    6, 68, 167, 219, 74, 122, 9, 198, 177, 187,
    157, 110, 103, 79, 77, 217, 202, 99, 88, 179,
    59, 210, 69, 32, 137, 26, 196, 168, 17, 242,
    31, 101, 150, 89, 156, 135, 21, 234, 243, 158,
    5, 90, 61, 41, 11, 105, 98, 73, 102, 190,
    84, 136, 104, 159, 203, 81, 85, 127, 170, 113,
    192, 194, 161, 174, 231, 180, 226, 237, 117, 42,
    153, 78, 218, 106, 46, 181, 35, 93, 131, 233,
    246, 126, 80, 97, 63, 120, 24, 206, 200, 238,
    148, 67, 15, 114, 229, 182, 34, 130, 173, 175,
    251, 65, 249, 92, 2, 129, 28, 18, 112, 184,
    228, 204, 236, 57, 27, 176, 95, 125, 40, 37,
    205, 22, 45, 75, 166, 186, 255, 134, 185, 94,
    64, 214, 224, 240, 72, 25, 250, 107, 132, 232,
    43, 209, 189, 144, 145, 14, 254, 162, 154, 51,
    47, 235, 16, 220, 124, 56, 60, 143, 1, 44,
    146, 91, 201, 164, 87, 48, 12, 30, 49, 52,
    223, 165, 213, 169, 230, 111, 172, 225, 33, 149,
    212, 39, 70, 140, 121, 216
  )

  /**
   * Holds the encoded strings by slot. decryptedStrings at the same index holds the decoded value
   * once decryptString has run for that slot.
   */
  private val encryptedStrings: Array<String?> = arrayOfNulls(14)
  private val decryptedStrings: Array<String?> = arrayOfNulls(14)

  init {
    val count = unpackStrings("", 7, 15, 0)
    unpackStrings("", 20, 24, count)
  }

  private val logger: Logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  private fun getHostService(): LuxHostService {
    return LuxHostService.getInstance()
  }

  /**
   * Returns null without dispatching anything when conversion yields null; otherwise returns the
   * AWT event that was dispatched. refEvent is only used by mouse conversion.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
    val key = 52789462526444L.toInt()
    val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(19487819, 19472634, key) + lxEvent + decryptString(19487820, 19484524, key) + event)
    }

    if (event is WindowEvent) {
      FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { decryptString(19487822, -19486437, key) + event }

      // When this registry flag is set, the toolkit's focused window is left untouched. The focus
      // log line is written either way.
      val skipFocusedWindowUpdate = Registry.`is`(decryptString(19487823, -19493842, key))
      if (!skipFocusedWindowUpdate) { // keep the toolkit's focused window in sync with focus events
        when (event.id) {
          WindowEvent.WINDOW_GAINED_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
          WindowEvent.WINDOW_LOST_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
        }
      }
    }
    else if (event is MouseEvent) {
      // Mouse events update the IDE mouse info peer for target before dispatch. On exit the cursor
      // is refreshed at once, which needs target's peer to be a LuxWindowPeer, or the cast throws.
      IdeMouseInfoPeer.processMouseEvent(event, target)
      if (event.id == MouseEvent.MOUSE_EXITED) {
        (AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer).updateCursorImmediately()
      }
    }
    else if (lxEvent is LxInputMethodEvent) {
      // The selection is made before dispatch, so the input method event is handled with the
      // previous character already selected.
      if (lxEvent.selectPreviousCharacter) {
        selectPreviousCharacter(event.source)
      }
    }

    // Every converted event is dispatched here, after the side effects for its kind above.
    IdeEventQueue.getInstance().dispatchEvent(event)

    return event
  }

  // Selects the character right before the caret.
  private fun selectPreviousCharacter(editorComponent: Any) {
    // Works on the IDE editor's caret model or on a Swing text caret, and ignores any other
    // source. With the caret at 5, characters 4 to 5 are selected; at 0 nothing changes.
    if (editorComponent is EditorComponentImpl) {
      val editor = editorComponent.editor
      val caretOffset = editor.caretModel.offset
      if (caretOffset > 0) {
        editor.selectionModel.setSelection(caretOffset - 1, caretOffset)
      }
    }
    else if (editorComponent is JTextComponent) {
      val selectionStart = editorComponent.caret.dot
      if (selectionStart > 0) {
        editorComponent.select(selectionStart - 1, selectionStart)
      }
    }
  }

  /**
   * Only key, mouse, input method and window events are handled. Any other LxEvent throws
   * IllegalStateException through error.
   */
  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?) =
    when (e) {
      is LxKeyEvent -> e.fromLx(clientId, target)
      is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
      is LxInputMethodEvent-> e.fromLx(clientId, target)
      is LxWindowEvent ->
        e.fromLx(clientId, target) {
          // Resolves the window that a window event refers to. Frames and non-Lux windows map to
          // the last focused IDE window, Lux windows to their adapter's window, and popups to the
          // controller session's popup window. Null stays null, and any other reference type
          // throws.
          when (it) {
            null -> null
            is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            is LxLuxWindowRef -> {
              val adapter: LuxComponentAdapter? = getHostService().getAdapter(it.id)
              if (adapter == null) null else adapter.getWindow()
            }

            is LxPopupWindowRef -> {
              // popup windows are looked up through the controller session
              val targetSession = getControllerSessionOrNull(getApplication())
              val topWindow = if (targetSession == null) null else BackendBeAbstractPopup.getPopupWindow(it.id, targetSession)
              // A popup that cannot be found is logged as a warning and resolves to null instead
              // of failing.
              topWindow ?: run {
                logger.warn(decryptString(-196498487, -196484301, 26289298316903L.toInt()) + it.id +
                            decryptString(-196498488, 196484727, 26289298316903L.toInt()))
                topWindow
              }
            }

            else -> error(decryptString(-196498481, 196500993, 26289298316903L.toInt()) + it)
          }
        }
      else -> error(decryptString(-360842352, 360868804, 60326749785661L.toInt()) + e)
    }

  // Splits a packed string block into encryptedStrings starting at the given slot; returns the next free slot.
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
    // Each chunk after the first is preceded by one character whose code gives the chunk's length.
    // With firstLength 3, the first chunk is packed[0..3), the next length is read from packed[3],
    // and the next chunk starts at 4.
    var count = start
    var position = -1
    var length = firstLength
    while (true) {
      position++
      val chars = packed.substring(position, position + length).toCharArray()
      for (index in chars.indices) {
        // Each character is XORed with key combined with the stringMask entry for its position
        // modulo 7, so the mask repeats every seven characters.
        chars[index] = (chars[index].code xor (key xor stringMask[index % 7])).toChar()
      }
      encryptedStrings[count++] = String(chars).intern()
      position += length
      // The loop stops once position reaches the end. count is then the next free slot, which init
      // passes as start for the second block.
      if (position >= packed.length) {
        return count
      }
      length = packed[position].code
    }
  }

  // Decodes an entry of the string table once and caches it.
  private fun decryptString(first: Int, second: Int, key: Int): String {
    // The slot is first XOR key XOR a fixed constant, keeping the low 16 bits. It must fall inside
    // the 14 slots filled during initialization.
    val index = (first xor key xor 0x35a4) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index]!!.toCharArray()
    // The seed is picked by the low byte of the first encoded character. It is subtracted from the
    // low byte (even positions) and the next byte (odd positions) of second XOR key, wrapping into
    // 0..255: a byte of 10 with a seed of 30 gives 236.
    val seed = stringSeeds[chars[0].code and 0xff]
    val mixed = second xor key
    var evenKey = (mixed and 0xff) - seed
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - seed
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // After each character, its key is rotated right by 3 within a byte and XORed with the
        // decoded character. Each key therefore depends on all earlier characters of the same
        // parity.
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val result = String(chars).intern()
    // Caching the result means later calls return the interned string without decoding again.
    decryptedStrings[index] = result
    return result
  }
}
