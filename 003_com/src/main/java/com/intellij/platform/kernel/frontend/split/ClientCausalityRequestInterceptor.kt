/*
 * Attaches causality metadata to outgoing RPC call requests on the frontend, and waits on
 * causality metadata carried by call results. Each outgoing request first gets the client's vector
 * clock, when a database context and a clock exist, and then the sequence number of the last
 * queued frontend async request; each is stored as a JSON meta entry. For a result, a clock found
 * in its meta is decoded and awaited before the interceptor returns, and a wait timeout becomes
 * RpcCausalityTimeout. Meta keys and log texts come from a string table built once in the init
 * block and decoded lazily by decodeString.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

import kotlin.coroutines.coroutineContext

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object ClientCausalityRequestInterceptor : RpcInterceptor {

  /**
   * Encoded entries produced by the init block; decodeString reads these by slot.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Lazily filled cache with the same size as encryptedStrings, so each slot is decoded at most
   * once.
   */
  private val decryptedStrings: Array<String?>

  // fills the encoded string table read by decodeString
  init {
    val decoded = arrayOfNulls<String>(10)
    var count = 0
    var data = ""
    var dataLength = data.length
    // The first chunk length is a character's code; each later chunk length is read from the
    // character just before that chunk.
    var chunkLength = '/'.code
    var position = -1
    var key = 107
    var secondPart = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask cycles over seven values by position within the chunk and is XORed with the
        // current segment key before being applied to each character.
        val mask = when (index % 7) {
          0 -> 65
          1 -> 49
          2 -> 121
          3 -> 54
          4 -> 70
          5 -> 114
          else -> 77
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      decoded[count++] = String(chars).intern()
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      // Two data segments are processed, each with its own key and first chunk length; the loop
      // ends once the second segment is exhausted.
      if (secondPart) {
        break
      }
      data = ""
      dataLength = data.length
      chunkLength = '\''.code
      position = -1
      key = 75
      secondPart = true
    }
    encryptedStrings = decoded
    decryptedStrings = arrayOfNulls(10)
  }

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * Nullable serializers let a JSON null in the meta decode to null, which interceptCallResult
   * treats as having no clock.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // Both steps return copies, and `meta + pair` replaces any existing entry with the same key,
    // so running this twice would not add duplicates.
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // Requests run under WithoutCausalityContextElement are sent without a clock.
    return if (coroutineContext[WithoutCausalityContextElement] != null) {
      this
    } else if (!DbContext.isBound()) {
      // can't set causality, no DbContext is bound
      this
    } else {
      // db() needs the bound DbContext checked just above; calling it unbound would fail.
      val clientKernelClock = getClientClock(db())
      if (clientKernelClock == null) {
        // no client clock available
        this
      }
      else {
        // attach the client's current vector clock to the request meta
        val clockJsonElement = Json.encodeToJsonElement(clockSerializer, clientKernelClock.compressed())
        copy(meta = meta + (decodeString(1232713350 - 6438, 1232713350 + 8634, 22223393496017L.toInt()) to clockJsonElement))
      }
    }
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val application = ApplicationManager.getApplication()
    val document: ClientAppSession = application.getFrontendSessionOrNull()
                                     ?: return this
    // A disposed session is skipped so its executor is never looked up.
    if (document.isDisposed) {
      return this
    }
    val executor = FrontendAsyncRequestExecutor.getInstance(document)

    val sequenceNumber = executor.getLastQueuedRequest()
    // -1 means no request has been queued, so no synchronization entry is added.
    if (sequenceNumber == -1L) {
      return this
    }
    val patchEngineClockJsonElement = Json.encodeToJsonElement(patchEngineSerializer,
                                                               PatchEngineSynchronizationData(sequenceNumber))
    return copy(meta = meta + (decodeString(1006879740 - 50292, -1006879740 + 56798, 114801187682619L.toInt()) to patchEngineClockJsonElement))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    // One salt is shared by every decodeString call in this method; the Long is truncated to its
    // low 32 bits by toInt().
    val salt = 73773112407259L.toInt()
    try {
      // A missing meta entry and a JSON null both return early without waiting.
      val clock = (result.meta[decodeString(-1540858920 - -22167, 1540858920 - 12838, salt)]
                   ?: return
                     ).let { kernelClockJsonElement ->
        Json.decodeFromJsonElement(clockSerializer, kernelClockJsonElement)
      } ?: return

      if (log.isTraceEnabled) {
        val transactor = coroutineContext[Transactor]
        log.trace(decodeString(-1540858920 - -22166, -1540858920 - -23066, salt) + transactor +
                  decodeString(-1540858920 - -22165, -1540858920 - -18260, salt) + clock)
      }
      // Suspends until the local state reaches the received clock; a timeout throws
      // TimedOutWaitingForClockException.
      clock.await()
    }
    catch (timedOut: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(timedOut, displayName + decodeString(-1540858920 - -22164, -1540858920 - -13076, salt))
      }
      // The timeout is rethrown as RpcCausalityTimeout with the original exception as its cause;
      // other exceptions, such as decoding failures, propagate unchanged.
      throw RpcCausalityTimeout(decodeString(-1540858920 - -22155, -1540858920 + 41696, salt), timedOut)
    }
  }

  private fun decodeString(index: Int, seed: Int, salt: Int): String {
    // The slot is masked to 16 bits but must still fall within the 10-entry arrays, so callers'
    // index and salt must combine to 0..9.
    val slot = (index xor salt xor 0x6b0) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first encoded character's low byte selects an offset from keyShift that is subtracted
      // from both keys.
      val shift = keyShift(chars[0].code and 0xff)
      val mixed = seed xor salt
      // Keys wrap into 0..255; for example, a low byte of 5 with an offset of 10 gives -5, which
      // becomes 251.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys, and each key is updated from the
      // character it has just decoded.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 bits within a byte, then mixes in the decoded character;
          // for example, key 8 and decoded 'A' (65) give (1 or 256) xor 65 = 320, which masks to
          // 64.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same slot return the same instance without
      // decoding again.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Fixed per-byte lookup that gives the key offset; values not listed fall to the else branch.
   */
  private fun keyShift(value: Int): Int {
    return when (value) {
      0 -> 88; 1 -> 136; 2 -> 221; 3 -> 205; 4 -> 244; 5 -> 99; 6 -> 201; 7 -> 168
      8 -> 107; 9 -> 116; 10 -> 165; 11 -> 164; 12 -> 44; 13 -> 247; 14 -> 8; 15 -> 134
      16 -> 183; 17 -> 84; 18 -> 59; 19 -> 133; 20 -> 240; 21 -> 227; 22 -> 65; 23 -> 68
      24 -> 197; 25 -> 159; 26 -> 211; 27 -> 111; 28 -> 98; 29 -> 125; 30 -> 17; 31 -> 100
      32 -> 63; 33 -> 124; 34 -> 232; 35 -> 11; 36 -> 73; 37 -> 22; 38 -> 254; 39 -> 228
      40 -> 37; 41 -> 86; 42 -> 225; 43 -> 18; 44 -> 206; 45 -> 41; 46 -> 186; 47 -> 42
      48 -> 178; 49 -> 144; 50 -> 90; 51 -> 29; 52 -> 243; 53 -> 121; 54 -> 200; 55 -> 109
      56 -> 191; 57 -> 74; 58 -> 69; 59 -> 216; 60 -> 45; 61 -> 140; 62 -> 248; 63 -> 209
      64 -> 80; 65 -> 16; 66 -> 145; 67 -> 173; 68 -> 57; 69 -> 189; 70 -> 61; 71 -> 20
      72 -> 207; 73 -> 83; 74 -> 5; 75 -> 153; 76 -> 128; 77 -> 117; 78 -> 148; 79 -> 10
      80 -> 132; 81 -> 19; 82 -> 46; 83 -> 172; 84 -> 113; 85 -> 155; 86 -> 214; 87 -> 180
      88 -> 143; 89 -> 39; 90 -> 0; 91 -> 199; 92 -> 235; 93 -> 114; 94 -> 226; 95 -> 215
      96 -> 151; 97 -> 95; 98 -> 112; 99 -> 246; 100 -> 231; 101 -> 202; 102 -> 171; 103 -> 55
      104 -> 142; 105 -> 251; 106 -> 157; 107 -> 126; 108 -> 7; 109 -> 242; 110 -> 161; 111 -> 182
      112 -> 34; 113 -> 79; 114 -> 54; 115 -> 253; 116 -> 85; 117 -> 26; 118 -> 31; 119 -> 162
      120 -> 2; 121 -> 175; 122 -> 3; 123 -> 187; 124 -> 4; 125 -> 152; 126 -> 75; 127 -> 50
      128 -> 224; 129 -> 36; 130 -> 24; 131 -> 203; 132 -> 185; 133 -> 138; 134 -> 149; 135 -> 238
      136 -> 170; 137 -> 252; 138 -> 158; 139 -> 70; 140 -> 139; 141 -> 177; 142 -> 223; 143 -> 106
      144 -> 217; 145 -> 229; 146 -> 52; 147 -> 13; 148 -> 53; 149 -> 103; 150 -> 237; 151 -> 23
      152 -> 9; 153 -> 160; 154 -> 218; 155 -> 96; 156 -> 1; 157 -> 169; 158 -> 58; 159 -> 110
      160 -> 14; 161 -> 93; 162 -> 130; 163 -> 89; 164 -> 32; 165 -> 195; 166 -> 72; 167 -> 76
      168 -> 156; 169 -> 127; 170 -> 250; 171 -> 71; 172 -> 192; 173 -> 104; 174 -> 233; 175 -> 49
      176 -> 213; 177 -> 131; 178 -> 81; 179 -> 166; 180 -> 62; 181 -> 122; 182 -> 188; 183 -> 47
      184 -> 77; 185 -> 241; 186 -> 196; 187 -> 150; 188 -> 91; 189 -> 101; 190 -> 220; 191 -> 230
      192 -> 167; 193 -> 141; 194 -> 245; 195 -> 179; 196 -> 255; 197 -> 204; 198 -> 12; 199 -> 190
      200 -> 78; 201 -> 92; 202 -> 184; 203 -> 21; 204 -> 38; 205 -> 135; 206 -> 147; 207 -> 210
      208 -> 174; 209 -> 15; 210 -> 249; 211 -> 120; 212 -> 108; 213 -> 28; 214 -> 194; 215 -> 67
      216 -> 56; 217 -> 82; 218 -> 66; 219 -> 176; 220 -> 51; 221 -> 198; 222 -> 208; 223 -> 87
      224 -> 33; 225 -> 30; 226 -> 40; 227 -> 97; 228 -> 35; 229 -> 193; 230 -> 105; 231 -> 219
      232 -> 64; 233 -> 43; 234 -> 115; 235 -> 118; 236 -> 102; 237 -> 181; 238 -> 137; 239 -> 60
      240 -> 25; 241 -> 123; 242 -> 27; 243 -> 236; 244 -> 239; 245 -> 6; 246 -> 119; 247 -> 222
      248 -> 146; 249 -> 94; 250 -> 163; 251 -> 234; 252 -> 129; 253 -> 212; 254 -> 154
      else -> 48
    }
  }
}
