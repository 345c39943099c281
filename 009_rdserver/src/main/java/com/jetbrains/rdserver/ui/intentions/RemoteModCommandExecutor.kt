/*
 * Swaps a mod command for an error command when a guest session asks for something it may not run,
 * then hands the result to the base executor. The interactive and batch paths each check the
 * session with isGuest and walk the command tree with their own allow rules. Non-guests always get
 * their command unchanged. Conflict and option dialogs pass interactively only while a registry
 * flag is on, but always pass in batch, and system option updates are refused in both. The error
 * text and the registry key come from decode, which turns packed strings into text on first use
 * and caches them.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Built once per executor and used in place of the whole command, so a rejected command runs
   * none of its parts.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decode(-664131690 - -23721, 664131690 - 45170, 132980113334531L.toInt())))

  /**
   * The getter reads the registry on each access, so a change to the flag applies to the next
   * command without a new executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decode(-2121630090 - 47021, -2121630090 - 42949, 111387855135735L.toInt()))

  public override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // For a non-guest the short-circuit skips the tree walk entirely; the editor, when given,
    // decides whose session is checked.
    val effectiveCommand = if (!isGuest(editor) || isAvailableForInteractive(command)) {
      command
    } else {
      commandIsNotAvailable
    }

    // The base executor still runs in every case; for a refused guest command it runs the error
    // command instead.
    super.executeInteractively(context, effectiveCommand, editor)
  }

  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    when (command) {
      is ModCompositeCommand -> {
        // A composite passes only if every child passes, so one refused leaf anywhere in the tree
        // rejects the whole composite; an empty composite passes.
        return command.commands().all { isAvailableForInteractive(it) }
      }

      is ModUpdateSystemOptions -> return false

      is ModShowConflicts -> return canShowDialog
      is ModEditOptions -> return canShowDialog

      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences,
      -> return true
    }
  }

  public override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
      // With no editor here, isGuest falls back to the current client id.
      val effectiveCommand = if (!isGuest() || isAvailableForBatch(command)) {
          command
        } else {
          commandIsNotAvailable
      }

  return super.executeInBatch(context, effectiveCommand)
  }

    /**
     * Same classification as the interactive check, except that ModShowConflicts and
     * ModEditOptions pass without the registry flag.
     */
    private fun isAvailableForBatch(command: ModCommand): Boolean {
        when (command) {
            is ModCompositeCommand -> {
                return command.commands().all { isAvailableForBatch(it) }
            }

            is ModUpdateSystemOptions -> return false

            is ModShowConflicts,
            is ModChooseAction,
            is ModCopyToClipboard,
            is ModOpenUrl,
            is ModCreateFile,
            is ModDeleteFile,
            is ModMoveFile,
            is ModDisplayMessage,
            is ModHighlight,
            is ModNavigate,
            is ModNothing,
            is ModStartRename,
            is ModStartTemplate,
            is ModUpdateFileText,
            is ModEditOptions,
            is ModUpdateReferences,
            -> return true
        }
    }

  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId = editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current
    // A client with no app session counts as a non-guest, so its commands pass unchanged.
    return ClientSessionsManager.getAppSession(clientId)?.isGuest ?: return false
  }

  // Strings are kept encoded in packed form and decoded lazily on first use.
  private companion object {
    /**
     * Filled once in init, in unpack order; decode picks entries by slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    /**
     * Indexed by the low byte of an encoded string's first char to get the shift that decode
     * subtracts from both keys.
     */
    private val SUBSTITUTION = intArrayOf(
      180, 110, 139, 177, 102, 184, 84, 112, 18, 21, 74, 170, 95, 153, 109, 11,
      41, 253, 115, 53, 187, 201, 206, 91, 65, 241, 42, 219, 197, 120, 186, 167,
      157, 236, 168, 111, 137, 13, 130, 232, 204, 129, 245, 247, 116, 119, 12, 235,
      15, 76, 213, 97, 178, 125, 225, 150, 189, 88, 73, 190, 29, 151, 181, 61,
      191, 121, 123, 220, 214, 103, 40, 3, 248, 85, 198, 226, 240, 22, 72, 49,
      35, 212, 38, 249, 254, 156, 224, 136, 36, 99, 185, 174, 169, 75, 147, 4,
      182, 141, 126, 183, 69, 20, 89, 200, 82, 231, 100, 134, 77, 128, 166, 196,
      171, 113, 16, 229, 50, 10, 222, 64, 207, 127, 211, 71, 23, 228, 107, 193,
      101, 45, 124, 90, 210, 135, 140, 31, 52, 133, 17, 94, 83, 81, 118, 56,
      47, 230, 250, 159, 195, 9, 86, 68, 154, 55, 223, 60, 238, 122, 163, 173,
      58, 98, 155, 117, 6, 199, 57, 192, 19, 148, 234, 188, 244, 67, 70, 138,
      242, 79, 25, 144, 32, 80, 104, 233, 1, 43, 33, 218, 93, 142, 194, 162,
      39, 176, 96, 246, 30, 66, 26, 217, 172, 203, 175, 46, 202, 132, 209, 145,
      255, 208, 8, 179, 237, 165, 239, 146, 164, 24, 34, 114, 149, 37, 221, 92,
      161, 105, 14, 251, 54, 48, 143, 87, 78, 205, 215, 62, 108, 106, 160, 252,
      44, 216, 243, 0, 28, 51, 59, 5, 7, 27, 158, 2, 152, 227, 63, 131,
    )

    init {
      val strings = arrayOfNulls<String>(11)
      // The second call starts at the count returned by the first, so its strings follow on in the
      // same array.
      val count = unpack("", 26, 31, strings, 0)
      unpack("", 19, 6, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    /**
     * The mask repeats every 7 positions, counted from the start of each segment.
     */
    private fun segmentMask(position: Int): Int = when (position % 7) {
      0 -> 6
      1 -> 92
      2 -> 68
      3 -> 101
      4 -> 87
      5 -> 94
      else -> 68
    }

    // Each segment is followed by a char holding the length of the next one.
    private fun unpack(packed: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Each char is XORed with key xor segmentMask(j), and the result is interned and stored at
      // the next free index; the return value is the next free index.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        // The first char is always processed, even for an empty segment.
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor segmentMask(j))).toChar()
          j++
        } while (j < chars.size)
        out[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) {
          return count
        }
        // The code of the length char is the next segment's length, e.g. a char with code 12 means
        // 12 chars follow.
        length = packed[pos].code
        pos++
      }
    }

    private fun decode(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mixed value are kept, and the slot must fall within the 11
      // stored entries.
      val slot = (index xor salt xor 0x653c) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Wrapped into 0..255: for example, a low byte of 16 with a shift of 40 gives -24, then
        // 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte, e.g. 8 becomes 1, then XORed with the
            // char just decoded, so chars must be decoded in order.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls with the same slot skip the XOR pass and return the same interned
        // string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
