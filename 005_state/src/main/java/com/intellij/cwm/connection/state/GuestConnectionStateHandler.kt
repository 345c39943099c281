/*
 * Turns the guest's connection states into dialogs shown on the event dispatch thread. A Declined
 * state is first rewritten as a Terminated state with a connection code and message, then passed
 * back through processConnectionState. A Terminated state goes to handleTerminated, which switches
 * to the EDT and picks one dialog per connection code; all other states are ignored. The companion
 * holds encoded text that decode rebuilds on first use and caches by slot index, and clientTag
 * prefixes the error raised for an unhandled code.
 */
package com.intellij.cwm.connection.state

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {
  /**
   * Built once, at construction, from the current session's client id, so a current client session
   * must exist when the handler is created.
   */
  private val clientTag: String =
    decode(200467881, 200470322, 200458846) + ClientSessionsUtil.getCurrentSession(application).clientId.value

  override fun getClientTag(): String = clientTag

  /**
   * Declined states are not shown directly. They are routed back through processConnectionState as
   * a Terminated state, so both kinds reach handleTerminated.
   */
  override suspend fun handleConnectionState(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> {
        processConnectionState(toTerminatedState(state))
      }
      is ConnectionStateKind.Terminated -> {
        handleTerminated(state.exitCode, state.message)
      }
      else -> {}
    }
  }

  override suspend fun handleTerminated(
    exitCode: Int,
    message: String?,
  ) {
    // ModalityState.any() lets the dialog appear even while a modal dialog is open. The EDT switch
    // is needed because showConnectionDialog asserts that thread.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(exitCode.toConnectionCode(), message)
    }
  }

  /**
   * handleTerminated never passes onClose, so it stays null there. Both version-check codes return
   * without a dialog or callback. REJECTED and OTHER_CONTROLLER_LAUNCHED only run onClose. Any
   * code not listed ends in error, an IllegalStateException prefixed with clientTag.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.BELOW_MIN_SUPPORTED_VERSION,
      ConnectionCode.BELOW_MIN_SUPPORTED_CHECKED -> return
      ConnectionCode.BELOW_MIN_SUPPORTED_REJECTED,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        onClose?.invoke()
      }
      ConnectionCode.BELOW_MIN_SUPPORTED_ACCEPTED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      ConnectionCode.INVALID_GUEST_CONNECTION -> Messages.showErrorDialog(PlatformFrontendSplitBundle.message(decode(1808020486, -1808027066, 1808012275)),
                                                                          PlatformFrontendSplitBundle.message(decode(1808020481, -1808015022, 1808012275)))
      ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // This code needs a message: a null message makes requireNotNull throw
      // IllegalArgumentException instead of showing a dialog.
      ConnectionCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(requireNotNull(message) { decode(1808020480, -1808007928, 1808012275) }, onClose)
      ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionCode.HOST_KICKED -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionCode.SESSION_ENDED -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // When message is null, both codes fall back to a text from CodeWithMeCommonBundle.
      ConnectionCode.COORDINATION_SERVICE_ERROR,
      ConnectionCode.INIT_ERROR -> GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(decode(1808020483, 1808026920, 1808012275)), onClose = onClose)
      else -> error(clientTag + decode(1808020482, 1808034959, 1808012275) + connectionCode)
    }
  }

  /**
   * Only four decline reasons have a mapping, and any other reason throws. Each pair's code
   * becomes an exit code here and is turned back with toConnectionCode in handleTerminated.
   */
  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, message) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text()
      ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text()
      ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
      ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text()
      else -> error(decode(1812951770, -1812935896, 1812944164) + declined.reason)
    }
    return ConnectionStateKind.Terminated(code.toExitCode(), message)
  }

  companion object {
    // Per-position masks applied when unpacking the encoded string blobs
    private val chunkMask = intArrayOf(22, 41, 121, 98, 81, 62, 69)

    // Start value for the rolling key, chosen by the first char of an encoded string
    private val keyTable = intArrayOf(
      223, 32, 87, 4, 106, 9, 3, 155, 108, 118,
      190, 93, 139, 165, 77, 91, 76, 69, 28, 101,
      174, 166, 75, 42, 50, 129, 99, 224, 197, 239,
      13, 73, 191, 82, 168, 36, 198, 130, 23, 56,
      83, 218, 24, 253, 41, 194, 173, 145, 142, 188,
      1, 114, 19, 128, 45, 169, 116, 8, 48, 44,
      226, 27, 171, 230, 150, 135, 26, 183, 131, 92,
      220, 5, 100, 47, 167, 193, 158, 144, 104, 74,
      175, 113, 85, 109, 141, 81, 179, 35, 237, 72,
      205, 162, 147, 16, 40, 138, 127, 216, 234, 38,
      201, 140, 124, 57, 103, 228, 156, 212, 52, 102,
      79, 110, 240, 229, 96, 213, 210, 62, 71, 112,
      111, 64, 248, 184, 66, 214, 146, 215, 84, 159,
      21, 125, 94, 222, 151, 242, 14, 33, 221, 209,
      160, 180, 60, 10, 176, 207, 123, 95, 17, 12,
      153, 31, 49, 200, 241, 254, 2, 59, 246, 195,
      170, 105, 78, 243, 172, 181, 249, 163, 34, 235,
      89, 117, 18, 238, 245, 208, 217, 251, 86, 115,
      219, 149, 55, 22, 187, 107, 157, 68, 67, 43,
      154, 54, 185, 97, 244, 0, 203, 236, 186, 177,
      143, 161, 225, 90, 61, 133, 126, 120, 137, 196,
      80, 152, 30, 15, 231, 119, 182, 20, 232, 7,
      132, 6, 199, 252, 255, 25, 134, 204, 192, 247,
      148, 136, 202, 211, 189, 37, 46, 206, 227, 51,
      233, 121, 58, 63, 88, 11, 29, 70, 53, 164,
      39, 98, 65, 122, 178, 250,
    )

    /**
     * Each array has nine slots, and decode's computed index must fall in 0..8.
     */
    private val encodedStrings = arrayOfNulls<String>(9)
    private val decodedStrings = arrayOfNulls<String>(9)

    init {
      // The second run starts writing at the slot count the first run returned, so the two blobs
      // fill consecutive slots.
      val count = unpackStrings("", 2, 67, 0)
      unpackStrings("", 30, 37, count)
    }

    // Splits a blob of length-prefixed chunks (the first chunk's length is given) into encoded strings
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, start: Int): Int {
      // The first chunk's length is passed in. Each later chunk is preceded by one char whose code
      // is its length.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        var j = 0
        // The do-while touches chars[0] before testing, so every chunk must hold at least one
        // char.
        do {
          // Each char is XORed with the seed and with a mask chosen by its position mod 7;
          // position 9 uses chunkMask[2].
          chars[j] = (chars[j].code xor (seed xor chunkMask[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        offset += length
        // Returns the next free slot, which the caller hands to the next run.
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    // Decodes an encoded string on first use and caches it
    private fun decode(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor 0x27f6 are kept as the slot index. Each slot is
      // decoded once and then served from decodedStrings.
      val index = (id xor key xor 0x27f6) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The start shift is chosen by the low byte of the first encoded char.
        val shift = keyTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key seeds even positions and the next byte seeds odd ones. If
        // that byte is 10 and the shift is 30, 10 - 30 = -20 wraps to 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own rolling key. After a char is decoded, its key
        // is rotated right by 3 within 8 bits and XORed with that decoded char, so each char
        // depends on all earlier chars of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded text is interned before caching, so repeated calls return the same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
