/*
 * Keeps a remote session's transport connected by reconnecting in a loop. observeConnectionInfo
 * moves onto the IO dispatcher and runs collectConnectionInfo. Each pass of that loop calls
 * runConnection with a fresh lifetime and the latest ConnectionInfo, reports the time taken, then
 * suspends on statusEvents. onWireState receives wire states and emits on statusEvents, which ends
 * that wait and starts the next pass. A ConnectionException causes a backoff delay before
 * retrying. Log texts come from decryptString, which decodes table entries on first use and caches
 * them in the companion.
 */
package com.jetbrains.thinclient.connect

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.platform.split.connection.P.C
import com.intellij.platform.split.connection.P.F.F
import com.intellij.platform.split.connection.P.F.N
import com.intellij.platform.split.connection.P.F.Q
import com.intellij.platform.split.connection.P.G
import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.P.L.n
import com.intellij.platform.split.connection.P.S
import com.intellij.platform.split.connection.P.V
import com.intellij.platform.split.connection.P.Y
import com.intellij.platform.split.connection.P.f
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connect.config.ReconnectConfig
import com.jetbrains.thinclient.connect.errors.ConnectionException
import com.jetbrains.thinclient.connect.errors.WireFailureException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class ThinClientConnectionManager(val session: ProjectHost) {
  /**
   * Each next() ends the lifetime it handed out before and gives a new child of the session's
   * lifetime, so starting a connection ends the previous one.
   */
  private val lifetimes = SequentialLifetimes(session.parentLifetime)
  private val transport: H = session.transport
  private val clientName: String = session.transport.P()
  private val clientId: ClientId = session.transport.P<ClientId>()
  private val connectionKey = session.link.v()

  /**
   * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails, and a signal sent before the
   * loop reaches first() is kept rather than lost.
   */
  private val statusEvents = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  /**
   * Declared Nothing because it can only end by cancellation or by an exception escaping
   * collectConnectionInfo, whose loop never exits normally.
   */
  suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    withContext(Dispatchers.IO) {
      collectConnectionInfo(connectionInfoFlow)
      awaitCancellation()
    }
  }

  /**
   * The state is logged first. Some states return early, V throws, and S and C fall through to a
   * failure report before signalling the loop.
   */
  fun onWireState(wireState: G) {
    val seed = 37711498654033L.toInt()
    log.info(decryptString(-1685799642, -1685805982, seed) + wireState)
    when (wireState) {
      Y -> {
        // idle, nothing to report
        return
      }
      is V -> {
        // This is a WireFailureException, not the ConnectionException that the retry loop catches.
        throw WireFailureException(wireState.P())
      }
      f -> {
        // Wakes the waiting loop without recording a connection failure.
        statusEvents.tryEmit(Unit)
        return
      }
      is S -> {}
      C -> {}
    }
    // Only S and C reach this line without returning or throwing. The failure statistic records
    // the ping values current at this moment.
    if (wireState is S
      || (wireState == C)) {
      logMessage(log, decryptString(-1685799641, -1685796782, seed) + wireState + decryptString(-1685799624, 1685799382, seed))
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
        connectionKey,
        session.pingTracker.pingDirect.value,
        session.pingTracker.pingUiThread.value
      )
    }
    // Completes statusEvents.first() in collectConnectionInfo, which then starts a new
    // runConnection pass.
    statusEvents.tryEmit(Unit)
  }

  /**
   * Builds a transport factory on the given lifetime, sets it up from the reconnect controller for
   * these settings, and creates a transport. It then tries to connect with clientId and the
   * current environment's parameters. N and null results throw ConnectionException, which the
   * caller handles with a backoff; F installs the new transport.
   */
  private suspend fun runConnection(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
    val seed = 46498948079021L.toInt()
    val transportFactory = n(transportLifetime)
    val protocolReconnectController = TransportResolver.protocolReconnect(transportLifetime, connectionSettings, null)
    transportFactory.P(protocolReconnectController.P())
    logMessage(log, decryptString(-1632120361, 1632116355, seed))
    val newTransport = transportFactory.P(transportLifetime)
    log.info(decryptString(-1632120368, 1632138446, seed) + clientName + decryptString(-1632120367, 1632129836, seed) + newTransport.name)
    val connectResult = Q.P(clientId, ConnectionEnvironment.current().connectParameters(), newTransport)
    when (connectResult) {
      is N -> {
        throw ConnectionException(transport.name + decryptString(-1632120366, 1632117811, seed))
      }
      is F -> {
        log.info(transport.P() + decryptString(-1632120365, -1632131809, seed) + clientId.value)
        logMessage(log, decryptString(-1632120355, 1632136374, seed) + newTransport.name)
        // The new transport is installed into the session's transport before that transport is
        // published to the shared holder, so the holder receives the updated one.
        transport.P(newTransport)
        com.intellij.platform.split.connection.L.w.n.P().transport = transport
        logMessage(log, decryptString(-1632120354, 1632117365, seed))
        val reconnectedTransport = transport
        // Suspends until the state property yields a value other than Y. Only then does
        // runConnection return and a success get reported.
        reconnectedTransport.P<com.jetbrains.rd.util.reactive.IPropertyView<G>>().nextValue { state ->
          state != Y
        }
      }
      null -> {
        // Unlike N, a null result also calls I() on newTransport's H before throwing.
        newTransport.P<H>().I()
        throw ConnectionException(transport.name + decryptString(-1632120356, 1632124089, seed))
      }
    }
    transport.P()
  }

  private suspend fun collectConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>) {
    coroutineScope {
      while (true) {
        // Clears any signal left from the last connection, so a stale emission cannot end the next
        // wait at once.
        statusEvents.resetReplayCache()
        // Marked before connecting, so the reported duration covers connecting and waiting for the
        // state change.
        val reconnectionStart = TimeSource.Monotonic.markNow()
        try {
          // Reads connectionInfoFlow.value on every pass, so each retry uses the latest settings.
          runConnection(lifetimes.next(), connectionInfoFlow.value)
          reportReconnectionSucceeded(reconnectionStart.elapsedNow())
          statusEvents.first()
        }
        catch (e: ConnectionException) {
          logMessage(log, e.toString(), e)
          // Only ConnectionException is retried here. Any other exception leaves the loop and ends
          // the coroutineScope.
          delay(ReconnectConfig.defaults().backoff)
        }
      }
    }
  }

  /**
   * Sends the elapsed time in whole milliseconds, together with both ping readings taken at call
   * time.
   */
  private fun reportReconnectionSucceeded(reconnectionDuration: Duration) {
    val tracker: ProtocolPingTracker = session.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      session.link.L(),
      true,
      connectionKey,
      tracker.pingDirect.value,
      tracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
      com.intellij.platform.split.connection.L.Y.P(session.link),
      remDevLinkFlowType
    )
  }

  /**
   * Writes to the companion log, prefixing the message with clientName and passing cause through.
   */
  private fun logMessage(logger: Logger, message: String, cause: Throwable? = null) {
    val seed = 20813091513654L.toInt()
    log.info(decryptString(319990094, 320005624, seed) + clientName + decryptString(319990093, -320004273, seed) + message, cause)
  }

  companion object {
    // Per-position masks applied while unpacking the packed string table
    private val SEGMENT_MASKS = intArrayOf(22, 72, 79, 39, 105, 112, 89)

    // Maps the first masked char of an entry to the shift of its two running keys
    private val SUBSTITUTION_TABLE = intArrayOf(
      27, 64, 215, 73, 245, 97, 198, 126, 34, 26,
      122, 59, 139, 71, 191, 175, 123, 58, 242, 24,
      82, 174, 51, 147, 112, 98, 52, 217, 190, 249,
      86, 88, 33, 204, 133, 22, 148, 138, 61, 87,
      134, 30, 100, 68, 179, 240, 95, 224, 164, 232,
      163, 109, 184, 196, 53, 160, 167, 129, 255, 62,
      38, 168, 205, 5, 132, 140, 45, 136, 101, 93,
      94, 251, 117, 128, 108, 254, 161, 111, 65, 90,
      218, 76, 142, 212, 48, 169, 9, 1, 19, 121,
      178, 238, 166, 13, 143, 226, 151, 202, 50, 203,
      156, 17, 222, 79, 237, 20, 0, 158, 200, 234,
      153, 41, 118, 75, 47, 69, 37, 8, 63, 89,
      2, 176, 55, 28, 231, 195, 81, 162, 225, 127,
      106, 181, 214, 46, 253, 130, 188, 102, 221, 105,
      152, 74, 85, 96, 159, 11, 66, 15, 189, 54,
      145, 6, 146, 171, 124, 135, 216, 12, 243, 244,
      250, 29, 57, 170, 67, 213, 180, 23, 233, 137,
      155, 252, 235, 92, 43, 104, 40, 91, 210, 18,
      177, 36, 241, 115, 230, 223, 3, 119, 182, 25,
      201, 227, 39, 219, 31, 193, 144, 77, 207, 220,
      173, 113, 49, 172, 114, 197, 7, 110, 208, 83,
      56, 150, 80, 32, 206, 60, 247, 183, 187, 211,
      107, 72, 194, 157, 165, 125, 149, 78, 42, 21,
      84, 10, 229, 246, 44, 16, 99, 70, 185, 14,
      4, 248, 120, 199, 228, 116, 209, 239, 103, 236,
      154, 186, 141, 131, 192, 35
    )

    /**
     * Declared before decryptedStrings and read by decryptString. Both arrays have 19 slots, so
     * any slot must fall in 0..18.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(19)

    private val log = thisLogger()

    // Splits the packed blobs into length-prefixed entries and unmasks each entry
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(19)
      var count = 0
      // Each triple gives a blob, the length of its first entry and a key. Every char is XORed
      // with the key combined with SEGMENT_MASKS at its position mod 7.
      for ((packed, firstLength, packKey) in listOf(Triple("", 10, 13), Triple("", 5, 71))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (packKey xor SEGMENT_MASKS[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= packed.length) break
          // After each entry, the next char holds the length of the following entry and is
          // skipped.
          length = packed[position].code
          position++
        }
      }
      return strings
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index, seed and the constant XORed together. A result above
      // 18 would fall outside the arrays.
      val slot = (index xor seed xor 0xffff8c79.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is looked up by the low byte of the first encoded char and taken off both key
        // bytes modulo 256. For example, a key byte of 10 with a shift of 30 gives -20, which
        // becomes 236.
        val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixedKey = key xor seed
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even positions use evenKey and odd positions use oddKey. After each char, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded char, so each key depends on
        // earlier decoded chars of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
