/*
 * Runs a repeating watchdog on an alarm tied to the adapter's disposable, which checks whether
 * drawing work has piled up without a recent flush. The companion rebuilds a string table and
 * decodes entries on demand, and reads its flags and timings once per class through reflective
 * calls. Each inspect run compares the time since notifyFlush was last called with the configured
 * interval. When the check trips, inspect logs window and repaint state and can reconfigure the
 * repaint manager, buffer strategy, vsync and root pane through reflection. It then forces a flush
 * and reschedules itself until the alarm is disposed.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {
  companion object {
    private const val INIT_KEY = 48953256567967L

    // Per-position masks applied to each packed chunk of the string table
    private val CHUNK_MASKS = intArrayOf(14, 53, 74, 81, 112, 6, 17)

    // Start offsets of the string decoder, selected by the first encoded character
    private val SHIFTS = intArrayOf(
      77, 164, 171, 227, 19, 41, 33, 251, 71, 28, 245, 250, 32, 139, 74, 34,
      151, 228, 46, 157, 42, 225, 7, 44, 3, 10, 231, 55, 126, 146, 209, 30,
      105, 235, 94, 162, 83, 200, 66, 234, 45, 37, 76, 195, 90, 112, 168, 93,
      75, 62, 119, 38, 22, 201, 100, 132, 48, 69, 78, 153, 159, 106, 80, 188,
      82, 204, 226, 52, 232, 175, 68, 223, 110, 247, 218, 238, 138, 129, 145, 23,
      98, 215, 131, 96, 186, 242, 89, 57, 63, 104, 147, 208, 13, 221, 182, 88,
      237, 87, 178, 243, 111, 155, 16, 166, 205, 86, 253, 174, 65, 17, 211, 109,
      158, 67, 11, 26, 54, 148, 103, 1, 27, 154, 20, 217, 199, 127, 229, 252,
      254, 203, 192, 70, 206, 135, 161, 160, 177, 84, 107, 213, 21, 15, 117, 184,
      214, 79, 142, 141, 14, 128, 36, 167, 170, 113, 220, 133, 114, 165, 156, 18,
      224, 101, 196, 2, 191, 210, 143, 136, 187, 58, 39, 248, 130, 121, 194, 53,
      244, 64, 118, 116, 246, 197, 115, 163, 216, 140, 5, 239, 73, 255, 198, 49,
      193, 219, 0, 12, 9, 189, 24, 95, 183, 181, 60, 85, 47, 202, 29, 236,
      4, 149, 233, 91, 72, 81, 249, 124, 99, 35, 102, 97, 222, 51, 56, 150,
      123, 8, 120, 59, 179, 180, 40, 43, 108, 25, 134, 152, 240, 241, 212, 61,
      31, 144, 137, 230, 169, 190, 125, 185, 172, 50, 6, 207, 122, 176, 92, 173
    )

    // Unpacks the length-prefixed chunks of both sources into the encoded string table
    private val encryptedStrings: Array<String?> = run {
      // Each chunk is read at position+1, and the character just after it gives the next chunk's
      // length. When the first source runs out, the loop switches once to the second source with a
      // fixed first chunk length of 25 and key 115, then stops.
      val strings = arrayOfNulls<String>(40)
      var count = 0
      var source = ""
      var length = source.length
      var chunkLength = 7
      var position = -1
      var key = 98
      var secondSource = false
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Every character is XORed with the source key combined with the mask for its position
          // in the chunk, so the masks repeat every 7 characters.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = source[position].code
          continue
        }
        if (secondSource) break
        source = ""
        length = source.length
        chunkLength = 25
        position = -1
        key = 115
        secondSource = true
      }
      strings
    }

    /**
     * Filled lazily by decodeString, with one slot per entry of encryptedStrings, so each entry is
     * decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(40)

    private val FLUSH_AWARE_ENABLED_KEY = decodeString(780687799, 780693502, INIT_KEY.toInt())
    private val FLUSH_AWARE_INFORM_KEY = decodeString(780687798, 780683276, INIT_KEY.toInt())
    private val FLUSH_AWARE_INTERVAL_KEY = decodeString(780687793, 780684312, INIT_KEY.toInt())
    private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decodeString(780687792, 780680349, INIT_KEY.toInt())
    private val FLUSH_AWARE_FORCE_FLUSH_KEY = decodeString(780687795, 780686878, INIT_KEY.toInt())
    private val FLUSH_AWARE_AUTO_RECOVERY = decodeString(780687794, 780676881, INIT_KEY.toInt())

    private fun settingString(key: String): String? {
      val arguments = ReflectiveCalls.packArgs(key)
      // The method comes from a resolved id and is invoked with a null receiver. Its result is
      // cast to String?, and a null result makes the callers below fall back to their defaults.
      return invokeUnwrapped(ReflectiveCalls.resolveMethod(-1921289417667551691L, INIT_KEY), null, arguments) as String?
    }

    /**
     * For each boolean flag, toBoolean gives true only for "true" in any case and false for any
     * other text, while a null result keeps the default of true.
     */
    private val flushAwareEnabled =
      settingString(decodeString(780687758, -780671209, INIT_KEY.toInt()))?.toBoolean() ?: true
    private val flushAwareInformEnabled =
      settingString(decodeString(780687753, 780669826, INIT_KEY.toInt()))?.toBoolean() ?: true

    /**
     * A value that is not an integer falls back to the default, which is 100 ms here and 2000 ms
     * for the first delay.
     */
    private val flushAwareIntervalMs =
      settingString(decodeString(780687752, 780674757, INIT_KEY.toInt()))?.toIntOrNull() ?: 100
    private val flushAwareFirstFlushDelayMs =
      settingString(decodeString(780687755, 780670106, INIT_KEY.toInt()))?.toIntOrNull() ?: 2000

    private val flushAwareForceFlush =
      settingString(decodeString(780687754, 780695450, INIT_KEY.toInt()))?.toBoolean() ?: true
    private val flushAwareAutoRecovery =
      settingString(decodeString(780687797, -780665265, INIT_KEY.toInt()))?.toBoolean() ?: true

    private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

    // Calls the method and rethrows the exception raised inside it
    private fun invokeUnwrapped(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? =
      try {
        // Uses the spread operator so that the packed argument array is passed as separate
        // arguments.
        method.invoke(receiver, *arguments)
      } catch (e: InvocationTargetException) {
        // Rethrows the exception raised inside the invoked method, so callers see that exception
        // and not the reflection wrapper.
        throw e.targetException
      }

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value are used as the table index.
      val index = (id xor key xor 0xffffbd0a.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character chooses the start offset, and that offset is subtracted from
      // both bytes of seed xor key.
      val shift = SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      var even = (mixed and 0xff) - shift
      // Keeps the value within 0..255. For example, a low byte of 10 with a shift of 30 gives -20,
      // which wraps to 236.
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          // Rotates the 8-bit state right by 3 and mixes in the decoded character. For example, 9
          // rotates to 33 before the XOR.
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor odd).toChar()
          // Odd positions keep a separate state, seeded from the second byte of the mixed value.
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Starts at construction time, so the first check measures from when the alarm was created.
   */
  private var lastFlushTime = Instant.now()

  /**
   * Callers invoke this whenever a flush happens, which resets the idle timer that inspect reads.
   */
  fun notifyFlush() { lastFlushTime = Instant.now() }

  init {
    if (flushAwareEnabled) {
      // If the feature is disabled, nothing is ever scheduled, because only inspect reschedules
      // itself.
      schedule(flushAwareFirstFlushDelayMs)
    }
  }

  @Suppress("UnnecessaryVariable", "UNCHECKED_CAST")
  private fun inspect() {
    val key = 106152134764293L
    val timeSincleLastFlush = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()

    val operations = adapter.drawOperationsCollected()
    // Nothing happens unless the adapter is bound, has collected at least one draw operation, and
    // has gone longer than the interval without a flush. For example, with an interval of 100, 3
    // operations and 150 ms since the last flush, the check trips.
    if (!adapter.isBound() || operations <= 0 || timeSincleLastFlush <= flushAwareIntervalMs) {}
    else {
      val window = adapter.window

      val rootPane = (window as RootPaneContainer).rootPane
      val repaintManager = RepaintManager.currentManager(window)!!
      val repaintManagerImpl = (repaintManager::class.memberProperties.find {
        it.name == decodeString(-2018026995, -2018022775, key.toInt())
      } as? KProperty1<Any, *>)?.apply { isAccessible = true }?.get(repaintManager)
      val rpiHash = repaintManagerImpl!!.javaClass.name.split("").last()

      val bufferStrategy = window.bufferStrategy
      val vsRequested = SwingUtilities3.isVsyncRequested(window)

      // Yields null when there is no root pane, when the property is missing, or when its value is
      // not a Boolean.
      val rootOverflowed = rootPane?.run {
        (this::class.memberProperties.find {
          it.name == decodeString(-2018026997, -2018033442, key.toInt())
        } as? KProperty1<Any, *>)?.apply {
          isAccessible = true
        }?.get(this) as? Boolean
      }

      if (flushAwareInformEnabled) {
        val forceFlushNote =
          if (flushAwareForceFlush) decodeString(-2018026998, -2018049379, key.toInt()) else ""
        (decodeString(-2018026999, 2018031136, key.toInt()) + timeSincleLastFlush +
          decodeString(-2018027000, -2018039944, key.toInt()) + operations +
          decodeString(-2018027001, 2018020795, key.toInt()) + forceFlushNote +
          decodeString(-2018027002, -2018039975, key.toInt()) + rpiHash +
          decodeString(-2018027003, 2018045503, key.toInt()) + bufferStrategy +
          decodeString(-2018027004, -2018036454, key.toInt()) + vsRequested +
          decodeString(-2018027005, -2018023533, key.toInt()) + rootOverflowed +
          decodeString(-2018027006, 2018044968, key.toInt())
        ).trimIndent().apply { logger.warn(this) }
      }

      if (flushAwareAutoRecovery) {
        logger.info(decodeString(-2018027007, 2018042735, key.toInt()))
        logger.info(decodeString(-2018027008, 2018020488, key.toInt()))
        // The repaint manager's field is replaced only when rpiHash differs from the decoded
        // value.
        if (rpiHash != decodeString(-2018026977, -2018038984, key.toInt())) {
          logger.info(decodeString(-2018026978, 2018038492, key.toInt()))
          val constructor = Class.forName(decodeString(-2018026979, 2018032140, key.toInt())).getDeclaredConstructor()
          val accessibleArgs = ReflectiveCalls.packArgs(true)
          invokeUnwrapped(ReflectiveCalls.resolveMethod(-1882070517276164110L, key), constructor, accessibleArgs)
          val instanceArgs = ReflectiveCalls.packArgs()
          val instance = invokeUnwrapped(ReflectiveCalls.resolveMethod(-1942359435559780228L, key), constructor, instanceArgs)
          // The instance built by the second reflective call on the no-argument constructor is
          // stored into a field of the repaint manager.
          repaintManager.setField(decodeString(-2018026980, -2018026959, key.toInt()), instance)
        }
        logger.info(decodeString(-2018026981, 2018020892, key.toInt()))

        if (bufferStrategy == null){
          logger.info(decodeString(-2018026982, -2018035591, key.toInt()))
          // Creates a buffer strategy with 2 buffers, but only when the window has none.
          window.createBufferStrategy(2)
        }
        logger.info(decodeString(-2018026983, -2018040445, key.toInt()))

        if (!vsRequested) {
          logger.info(decodeString(-2018026984, -2018017827, key.toInt()))
          SwingUtilities3.setVsyncRequested(window, true)
        }
        logger.info(decodeString(-2018026985, 2018048489, key.toInt()))

        if (rootOverflowed == false) {
          logger.info(decodeString(-2018026986, 2018042413, key.toInt()))
          rootPane.setField(decodeString(-2018026987, 2018030902, key.toInt()), true)
        }
      }

      // Forced even when auto recovery is off, whenever this flag is set.
      if (flushAwareForceFlush) { adapter.flush() }
    }

    // Reschedules after every run, whether or not the check tripped, so polling continues at the
    // interval until the alarm is disposed.
    if (isDisposed) return
    else schedule(flushAwareIntervalMs)
  }

  /**
   * ModalityState.any lets the request run even while a modal dialog is open.
   */
  private fun schedule(delay: Int) = addRequest(::inspect, delay, ModalityState.any())
}
