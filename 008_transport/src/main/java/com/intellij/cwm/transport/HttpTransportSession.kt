/*
 * Sends session lifecycle and message requests over HTTP, building a request spec from the
 * configured URI and credentials and passing it to executeRequest from BaseRpcClient. connect and
 * disconnect first send a request that carries the secret and token; on an IOException they log it
 * and resend a basic request without credentials, while any other failure is logged as a warning
 * and swallowed. invokeRequest wraps executeRequest and turns an HTTP 404 into
 * EndpointNotFoundException. Log and precondition messages come from a companion string table that
 * is decoded by index on first use and then cached.
 */
package com.intellij.cwm.transport

import com.intellij.cwm.client.transport.requests.ClientConnectRequestSpec
import com.intellij.cwm.client.transport.requests.ClientDisconnectRequestSpec
import com.intellij.cwm.client.transport.requests.ConnectionRequestSpec
import com.intellij.cwm.client.transport.requests.CredentialRequestSpec
import com.intellij.cwm.client.transport.requests.DisconnectRequestSpec
import com.intellij.cwm.client.transport.requests.HttpRequestSpec
import com.intellij.cwm.client.transport.requests.PayloadRequestSpec
import com.intellij.cwm.client.transport.requests.ReconnectRequestSpec
import com.intellij.cwm.client.transport.requests.TokenRequestSpec
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.BasicConnectRequest
import com.jetbrains.codeWithMe.model.BasicDisconnectRequest
import com.jetbrains.codeWithMe.model.ConnectRequest
import com.jetbrains.codeWithMe.model.DisconnectRequest
import com.jetbrains.codeWithMe.model.IdentifierValue
import com.jetbrains.codeWithMe.model.MessageRequest
import com.jetbrains.codeWithMe.model.MessageResponse
import com.jetbrains.codeWithMe.model.ReconnectRequest
import com.jetbrains.codeWithMe.model.SessionRequest
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResponse
import com.jetbrains.codeWithMe.model.TransportType
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The runtime type of connectionConfig decides which calls can succeed: connect, disconnect and
 * reconnect require SessionCredentials, exchangeToken requires OneTimeTokenParams, and sendRequest
 * and sendMessage check neither.
 */
class HttpTransportSession(private val connectionConfig: ConnectionParams) :
  BaseRpcClient(connectionConfig), RemoteClientApi {

  override val uri: URI
    /**
     * A new URI is built on every access, so a malformed connectionConfig.uri throws only when a
     * request is made; inside the try blocks of connect and disconnect that exception reaches the
     * Throwable branch and is only logged.
     */
    @Throws(URISyntaxException::class)
    get() = URI(connectionConfig.uri)

  override fun connect(transport: TransportType, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    // toInt keeps the low 32 bits of the Long; this key is paired with each selector and seed
    // below to select and decode one message.
    val stringKey = 85919516555349L.toInt()
    // require smart-casts connectionConfig so that secret and token can be read below; it sits
    // outside the try, so the IllegalArgumentException it throws reaches the caller instead of
    // being logged.
    require(connectionConfig is SessionCredentials) { decryptString(-1304215971, 1304201566, stringKey) }
    try {
      // The moniker and subject are wrapped in IdentifierValue only when they are non-null; a null
      // argument stays null in the request.
      val authenticationRequest = ConnectRequest(
        secret = connectionConfig.secret,
        token = connectionConfig.token,
        transport,
        connectionClientId,
        connectedClientMoniker = connectedClientMoniker?.let(::IdentifierValue),
        connectedUserSubject = connectedUserSubject?.let(::IdentifierValue)
      )
      // Going through invokeRequest means a 404 arrives here as EndpointNotFoundException and is
      // handled by whichever catch branch matches its type.
      invokeRequest<EmptyResponse>(ClientConnectRequestSpec(uri, authenticationRequest))
    }
    catch (e: IOException) {
      // The fallback executeRequest runs inside the catch block, not the try, so if it fails, that
      // exception propagates to the caller.
      BaseRpcClient.logger.info(decryptString(-1304215974, -1304231373, stringKey), e)
      // retry with the basic request that carries no credentials
      executeRequest<EmptyResponse>(CredentialRequestSpec(uri, BasicConnectRequest(transport, connectionClientId)))
    }
    catch (e: Throwable) {
      // Every other failure is only logged, and connect returns normally as if the connect had
      // succeeded.
      BaseRpcClient.logger.warn(decryptString(-1304215973, -1304212084, stringKey), e)
    }
  }

  /**
   * Follows the same pattern as connect: a credentialed request, a basic resend on IOException,
   * and logging for everything else.
   */
  override fun disconnect(transport: TransportType, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String, disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
    val stringKey = 34293038593613L.toInt()
    require(connectionConfig is SessionCredentials) { decryptString(2019717199, 2019716196, stringKey) }
    try {
      val authenticationRequest = DisconnectRequest(
        secret = connectionConfig.secret,
        token = connectionConfig.token,
        transport,
        connectionTimeMs,
        disconnectReason,
        connectionClientId,
        disconnectedClientMoniker = disconnectedClientMoniker?.let{ IdentifierValue(it) },
        disconnectedUserSubject = disconnectedUserSubject?.let { IdentifierValue(it) }
      )
      invokeRequest<EmptyResponse>(DisconnectRequestSpec(uri, authenticationRequest))
    }
    catch (e: IOException) {
      // The basic fallback keeps the transport, the timing, the reason and the client id, but
      // drops the secret, the token, the moniker and the subject.
      BaseRpcClient.logger.info(decryptString(2019717196, -2019693620, stringKey), e)
      // retry with the basic request that carries no credentials
      executeRequest<EmptyResponse>(ClientDisconnectRequestSpec(uri,
        BasicDisconnectRequest(transport, connectionTimeMs, disconnectReason, connectionClientId)))
    }
    catch (e: Throwable) {
      BaseRpcClient.logger.warn(decryptString(2019717197, -2019704786, stringKey), e)
    }
  }

  /**
   * No credential check is made here; TResp is inferred as SessionResponse from the return type.
   */
  override fun sendRequest(request: SessionRequest): SessionResponse {
    return invokeRequest(ConnectionRequestSpec(uri, request))
  }

  override fun sendMessage(request: MessageRequest): MessageResponse {
    return invokeRequest(PayloadRequestSpec(uri, request))
  }

  /**
   * Unlike connect and disconnect, this has no catch and no fallback, so IO and HTTP errors reach
   * the caller.
   */
  override fun reconnect() {
    require(connectionConfig is SessionCredentials) { decryptString(-412450030, -412442823, 65927335560464L.toInt()) }
    invokeRequest<EmptyResponse>(
      ReconnectRequestSpec(uri, ReconnectRequest(secret = connectionConfig.secret, token = connectionConfig.token)))
  }

  override fun exchangeToken(oneTimeToken: String): TokenExchangeResponse {
    require(connectionConfig is OneTimeTokenParams) { decryptString(-2084371434, 2084365989, 50197493400082L.toInt()) }
    // This calls executeRequest directly, so a 404 is not remapped here; the config is only
    // type-checked, and the token sent is the argument. first takes the first component of the
    // result.
    return executeRequest<TokenExchangeResponse>(TokenRequestSpec(uri, oneTimeToken)).first
  }

  /**
   * inline with reified lets each call site pass its concrete TResp to executeRequest's reified
   * type parameter.
   */
  private inline fun <reified TResp> invokeRequest(request: HttpRequestSpec): TResp {
    try {
      return executeRequest<TResp>(request).first
    }
    catch (e: ErrorHttpResponseException) {
      // Only 404 is remapped, keeping the presentable message and the original exception as the
      // cause; any other status is rethrown unchanged.
      if (e.responseCode == 404) {
        throw EndpointNotFoundException(e.presentableMessage, e)
      }
      throw e
    }
  }

  // Message strings are stored encrypted and decoded on first use.
  companion object {
    /**
     * Filled once by init; decryptedStrings is a cache of the same size, 17, addressed by the same
     * index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The length of the first chunk comes from this literal; the length of each later chunk is
      // read from the character that precedes it.
      var chunkLength = '\r'.code
      var offset = -1
      var charKey = 4
      var lastBlob = false
      while (true) {
        // The offset steps past the length character; it starts at -1, so the first chunk begins
        // at position 0.
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask repeats every 7 positions and is combined with charKey, so equal characters
          // at different positions are XORed with different values.
          val mask = when (j % 7) { 0 -> 35; 1 -> 96; 2 -> 116; 3 -> 85; 4 -> 94; 5 -> 72; else -> 90 }
          chars[j] = (chars[j].code xor (charKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        // After a chunk, offset points at the next length character; if it lies inside the blob,
        // the loop reads it and continues.
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        // There are two blobs: when the first runs out, the loop switches to the second with its
        // own first-chunk length and charKey, and lastBlob ends the loop after the second.
        if (lastBlob) {
          break
        }
        blob = ""
        blobLength = blob.length
        chunkLength = '6'.code
        offset = -1
        charKey = 126
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The selector is mixed with the key and a constant and masked to 16 bits; the result must
      // fall in 0..16, or indexing the arrays throws.
      val index = (selector xor key xor 0x460b) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encrypted character's low byte picks a shift from a fixed 256-entry table, and
        // that shift offsets both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 233; 1 -> 120; 2 -> 174; 3 -> 45; 4 -> 73; 5 -> 16; 6 -> 188; 7 -> 35
          8 -> 2; 9 -> 199; 10 -> 221; 11 -> 74; 12 -> 89; 13 -> 248; 14 -> 86; 15 -> 150
          16 -> 123; 17 -> 245; 18 -> 33; 19 -> 63; 20 -> 156; 21 -> 180; 22 -> 19; 23 -> 165
          24 -> 72; 25 -> 67; 26 -> 6; 27 -> 166; 28 -> 136; 29 -> 121; 30 -> 198; 31 -> 208
          32 -> 162; 33 -> 167; 34 -> 47; 35 -> 242; 36 -> 235; 37 -> 68; 38 -> 117; 39 -> 251
          40 -> 77; 41 -> 53; 42 -> 179; 43 -> 252; 44 -> 206; 45 -> 195; 46 -> 217; 47 -> 211
          48 -> 8; 49 -> 187; 50 -> 142; 51 -> 130; 52 -> 56; 53 -> 38; 54 -> 213; 55 -> 43
          56 -> 224; 57 -> 122; 58 -> 49; 59 -> 119; 60 -> 172; 61 -> 186; 62 -> 140; 63 -> 112
          64 -> 22; 65 -> 118; 66 -> 146; 67 -> 28; 68 -> 11; 69 -> 239; 70 -> 133; 71 -> 249
          72 -> 203; 73 -> 66; 74 -> 153; 75 -> 59; 76 -> 99; 77 -> 126; 78 -> 225; 79 -> 100
          80 -> 196; 81 -> 124; 82 -> 137; 83 -> 64; 84 -> 12; 85 -> 232; 86 -> 46; 87 -> 237
          88 -> 79; 89 -> 194; 90 -> 205; 91 -> 76; 92 -> 101; 93 -> 60; 94 -> 114; 95 -> 244
          96 -> 171; 97 -> 177; 98 -> 51; 99 -> 183; 100 -> 135; 101 -> 3; 102 -> 190; 103 -> 238
          104 -> 104; 105 -> 106; 106 -> 152; 107 -> 85; 108 -> 255; 109 -> 96; 110 -> 168; 111 -> 39
          112 -> 163; 113 -> 102; 114 -> 116; 115 -> 87; 116 -> 155; 117 -> 103; 118 -> 4; 119 -> 176
          120 -> 247; 121 -> 193; 122 -> 90; 123 -> 216; 124 -> 227; 125 -> 214; 126 -> 18; 127 -> 154
          128 -> 151; 129 -> 250; 130 -> 78; 131 -> 21; 132 -> 131; 133 -> 65; 134 -> 110; 135 -> 220
          136 -> 201; 137 -> 10; 138 -> 7; 139 -> 158; 140 -> 55; 141 -> 41; 142 -> 134; 143 -> 32
          144 -> 209; 145 -> 161; 146 -> 57; 147 -> 147; 148 -> 173; 149 -> 62; 150 -> 143; 151 -> 44
          152 -> 113; 153 -> 48; 154 -> 234; 155 -> 115; 156 -> 93; 157 -> 88; 158 -> 200; 159 -> 24
          160 -> 13; 161 -> 69; 162 -> 26; 163 -> 129; 164 -> 105; 165 -> 95; 166 -> 202; 167 -> 182
          168 -> 29; 169 -> 128; 170 -> 181; 171 -> 191; 172 -> 58; 173 -> 54; 174 -> 94; 175 -> 5
          176 -> 226; 177 -> 185; 178 -> 145; 179 -> 138; 180 -> 80; 181 -> 243; 182 -> 236; 183 -> 212
          184 -> 107; 185 -> 149; 186 -> 219; 187 -> 189; 188 -> 141; 189 -> 14; 190 -> 1; 191 -> 230
          192 -> 228; 193 -> 37; 194 -> 231; 195 -> 36; 196 -> 246; 197 -> 254; 198 -> 229; 199 -> 139
          200 -> 240; 201 -> 30; 202 -> 184; 203 -> 25; 204 -> 204; 205 -> 241; 206 -> 215; 207 -> 82
          208 -> 144; 209 -> 9; 210 -> 81; 211 -> 98; 212 -> 192; 213 -> 170; 214 -> 164; 215 -> 222
          216 -> 132; 217 -> 92; 218 -> 207; 219 -> 109; 220 -> 157; 221 -> 40; 222 -> 15; 223 -> 70
          224 -> 71; 225 -> 218; 226 -> 111; 227 -> 148; 228 -> 0; 229 -> 23; 230 -> 160; 231 -> 52
          232 -> 127; 233 -> 178; 234 -> 75; 235 -> 210; 236 -> 91; 237 -> 223; 238 -> 253; 239 -> 84
          240 -> 125; 241 -> 83; 242 -> 34; 243 -> 27; 244 -> 20; 245 -> 17; 246 -> 97; 247 -> 61
          248 -> 159; 249 -> 50; 250 -> 197; 251 -> 169; 252 -> 175; 253 -> 108; 254 -> 42
          else -> 31
        }
        // The low byte of the mixed value seeds the key for even positions and the second byte
        // seeds the key for odd positions.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the result back into 0..255; for example, 16 minus a shift of 48 gives -32, and
        // adding 256 makes it 224.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each key is rotated right by 3 bits within a byte and then XORed with the character it
        // just produced, so each character depends on the earlier ones of the same parity and
        // decoding must run from index 0 upward.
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
        // Once stored, later calls with the same index return the cached string without decoding
        // it again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
