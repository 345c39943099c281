/*
 * Collects diagnostic logs on the backend, optionally together with logs from connected remote
 * clients, packs them into a temporary zip archive and can hand that archive to a requesting
 * client session. collectLogsBackend first pulls client logs concurrently through
 * collectClientLogs, then calls archiveLogsToFile on the IO dispatcher, showing background
 * progress only when a project is known. getLogsFromBackend wraps this with a consent dialog for
 * non-owner sessions and passes the archive to a transmission service, which cleans it up once
 * sending ends. String constants are read at runtime through decodeString or DialogStrings.decode,
 * which unpack a packed table once and cache each decoded slot.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Packed string table: two blobs of length-prefixed, XOR-masked chunks
private val encryptedStrings: Array<String?> = unpackStrings(24, "", 34, 78, "", 32, 52) {
  // Mask for position j % 7 inside each chunk; index 6 falls to the else branch, so the mask
  // repeats every seven characters.
  when (it) { 0 -> 101; 1 -> 107; 2 -> 2; 3 -> 73; 4 -> 118; 5 -> 22; else -> 67 }
}
/**
 * Per-slot cache filled by decryptString; a non-null entry is returned directly, so each slot is
 * decoded at most once.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Shared by every function here and keyed to BackendDiagnosticsHost.
 */
internal val logger = logger<BackendDiagnosticsHost>()

/**
 * Returns a temp zip that the caller owns. Client logs are gathered first in a cancellable step,
 * then archived in a step that cannot be cancelled; with collectClientLogs false an empty list
 * goes to archiveLogsToFile.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // toInt keeps only the low 32 bits of the Long literal; this salt is XORed into both index and
  // key in decodeString, so each argument pair below only works together with it.
  val salt = 96236232663790L.toInt()
  val clientLogs = if (collectClientLogs) {
    // Cancelling this step throws out of the function before any archive file is created.
    withProgress(project, IdeBundle.message(decodeString(1099546230 + 11986, 1099546230 - 6842, salt)), true) {
      collectClientLogs()
    }
  } else emptyList()

  // The name prefix depends on AppMode.isRemoteDevHost(), which selects one of two table entries.
  val hostName = if (AppMode.isRemoteDevHost()) decodeString(1099546230 + 11988, -1099546230 - 16754, salt) else decodeString(1099546230 + 11989, 1099546230 + 10706, salt)
  // The current time goes into the name, so archives from different runs are told apart.
  val date = SimpleDateFormat(decodeString(1099546230 + 11990, 1099546230 + 3395, salt)).format(Date())
  // The third argument asks for deletion when the JVM exits, in case no later cleanup removes the
  // file.
  val logArchive = FileUtil.createTempFile("$hostName${decodeString(1099546230 + 11991, -1099546230 - -9520, salt)}$date", decodeString(1099546230 + 11992, -1099546230 - -6347, salt), true)

  // Archiving cannot be cancelled from the progress UI, and the blocking zip work runs on
  // Dispatchers.IO instead of the caller's dispatcher.
  withProgress(project, IdeBundle.message(decodeString(1099546230 + 11978, 1099546230 + 7043, salt)), false) {
    withContext(Dispatchers.IO) {
      archiveLogsToFile(project, logArchive, clientLogs)
    }
  }

  return logArchive
}

/**
 * With no project there is nowhere to show background progress, so the action runs in a plain
 * coroutineScope and title and cancellable are ignored.
 */
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  return if(project == null) coroutineScope(action)
  else withBackgroundProgress(project = project, title = title, cancellable = cancellable, action = action)
}

/**
 * Each triple holds a client's zipped logs or null, the client name, and an error text or null;
 * both the file and the error may be present. The generator is shared across calls, so two clients
 * with the same sanitized name still get distinct folders in the archive.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val salt = 9765500399351L.toInt()
  for ((file, clientName, error) in userLogs) {
    val name = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(clientName))
    if (file != null) {
      val fileAsPath = file.toPath()
      // Entries are copied under the unique prefix before the source is removed; swapping these
      // two steps would lose that client's logs.
      compressor.addAllFromZip(fileAsPath, name)
      fileAsPath.deleteTempDirectory()
    }
    // An error is only logged, so the loop still archives the remaining clients.
    if (error != null) logger.error("${decodeString(1255257390 - 37839, 1255257390 - 27438, salt)}$clientName${decodeString(1255257390 - 37840, 1255257390 - 28410, salt)}$error")
  }
}

/**
 * Reads the project fingerprint file through FingerprintJsonManager and returns just the
 * fingerprint values, in the order the manager returns them.
 */
fun getFingerprints(): FingerprintsData {
  val fingerprintJsonManager = FingerprintJsonManager()
  val fingerprintsFile = fingerprintJsonManager.getFingerprints(fingerprintJsonManager.projectFingerprintFilePath, true)

  return FingerprintsData(fingerprintsFile.map { it.fingerprint })
}

/**
 * Returns null when the user declines or when a step before sending throws. Otherwise returns the
 * transfer name and a fresh UUID while sending is still under way.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val salt = 129835872683648L.toInt()
  logger.info(decodeString(988661010 - 15324, -988661010 - 9450, salt))
  val clientDescription = session.name

  // Consent is asked before any logs are collected, so a refusal costs no work.
  if (!askForLogCollection(projectId, session, clientDescription)) return null
  return try {
    // With a null projectId no project is resolved, and progress runs without UI.
    val project = projectId?.let { toProject(it) }
    val logs = collectLogsBackend(project, true)
    // The transmission service is looked up on the EDT.
    val transmissionService = withContext(Dispatchers.EDT) {
      transmissionServiceFor(session)
    }
    // A new random UUID per request lets the client match the incoming file to this reply.
    val uuid = UUID.randomUUID()
    val request = FileTransmissionRequest(decodeString(988661010 - 15323, -988661010 - 1106, salt), uuid)
    // handleAsync runs on success and on failure, so cleanup of the archive path happens either
    // way; failures of the send itself are not reported to the catch below.
    transmissionService.sendFileAsync(logs, request).handleAsync { _, _ -> logs.toPath().deleteTempDirectory() }
    LogFileData(request.name, request.uuid)
  }
  catch (throwable: Throwable) {
    // Failures during consent handling, collection or setup are logged as a warning and turned
    // into null for the client.
    logger.warn(decodeString(988661010 - 15325, -988661010 - -8723, salt), throwable)
    null
  }
}

/**
 * Owner sessions are never asked. Other sessions get an OK/Cancel warning dialog on the EDT in the
 * local client's context, and only Messages.OK counts as consent; closing the dialog counts as a
 * refusal.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  if (session.isOwner) return true
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val salt = 93855918424713L.toInt()
      val project = projectId?.let { toProject(it) }
      // The message gets the requesting client's name and the backend's log directory as
      // parameters.
      val description = SplitBackendBundle.message(DialogStrings.decode(-2001832110 - 31093, -2001832110 - 53712, salt), clientDescription, PathManager.getLogPath())
      Messages.showOkCancelDialog(
        project, description,
        PlatformSplitBundle.message(DialogStrings.decode(-2001832110 - 31091, 2001832110 + 43187, salt)),
        SplitBackendBundle.message(DialogStrings.decode(-2001832110 - 31098, -2001832110 - 62200, salt)),
        CommonBundle.getCancelButtonText(), Messages.getWarningIcon()
      ) == Messages.OK
    }
  }
}

/**
 * Gathers remote project sessions from every project of the current session, drops the current
 * client itself when it is remote, and keeps one app session per client. A client open in projects
 * P1 and P2 yields two project sessions but one app session after distinct. Logs are then fetched
 * concurrently with one progress unit per session.
 */
@OptIn(ExperimentalStdlibApi::class)
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val clientSession = ClientSessionsUtil.getCurrentSession(application)

  // For a local session the id is null, which matches no remote session's clientId, so nothing is
  // filtered out.
  val clientSessionId = if (clientSession.isRemote) clientSession.clientId else null
  val projectSessions = buildList {
    for (projectSession in clientSession.projectSessions) {
      val remoteProjectSessions = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.REMOTE)
      addAll(remoteProjectSessions)
    }
  }
  val clientSessions = projectSessions.filter { it.clientId != clientSessionId }.map { it.appSession }.distinct()
  // With no remote clients the progress has size zero and the result is an empty list.
  return reportProgress(clientSessions.size) { reporter ->
    clientSessions.mapConcurrent {
      collectSessionLogs(reporter, it)
    }
  }.toList()
}

/**
 * Throws LogTransmissionException when the client's host has no log producer; otherwise fetches
 * the logs under an indeterminate progress step, and fetchClientLogs decides whether the result is
 * a file or null.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File? {
  val salt = 95478927897031L.toInt()
  val host = BackendDiagnosticsHost.getInstance(session)
  val clientName = session.name
  val logProducer = host.getLog() ?: throw LogTransmissionException(decodeString(-1804964970 + 53982, 1804964970 - 43102, salt))

  val description = IdeBundle.message(decodeString(-1804964970 + 53985, 1804964970 - 64312, salt))
  return indeterminateStep(description) {
    fetchClientLogs(logProducer, clientName, session)
  }
}

/**
 * The slot is (index xor salt xor a constant) cut to its low 16 bits, so a negative intermediate
 * such as -1 becomes 65535; the key is key xor salt. A changed salt therefore needs new index and
 * key arguments at every call site in that function.
 */
private fun decodeString(index: Int, key: Int, salt: Int): String =
  decryptString(encryptedStrings, decodedStrings, (index xor salt xor 0xffff8fa6.toInt()) and 0xffff, key xor salt, ::stringKeyOffset)

// Strings of the log collection dialog, unpacked on first use
private object DialogStrings {
  // A separate table with its own masks, slot constant and offset function; because it is an
  // object, it is unpacked only on the first call to decode.
  private val encrypted: Array<String?> = unpackStrings(5, "", 47, 52, "", 24, 109) {
    when (it) { 0 -> 35; 1 -> 124; 2 -> 4; 3 -> 94; 4 -> 66; 5 -> 72; else -> 34 }
  }
  // Cache for this table, used the same way as decodedStrings.
  private val decoded = arrayOfNulls<String>(5)

  fun decode(index: Int, key: Int, salt: Int): String =
    decryptString(encrypted, decoded, (index xor salt xor 0x7f55) and 0xffff, key xor salt, ::dialogStringKeyOffset)
}

// Each chunk is XOR-masked with the blob key and a 7-step mask; every chunk after the first is preceded by its length
private fun unpackStrings(count: Int, firstBlob: String, firstLength: Int, firstKey: Int,
                          secondBlob: String, secondLength: Int, secondKey: Int, mask: (Int) -> Int): Array<String?> {
  val strings = arrayOfNulls<String>(count)
  // next is shared by both unpack calls, so the second blob fills slots after the first; count
  // must cover the chunks of both blobs or the store throws.
  var next = 0
  fun unpack(blob: String, initialLength: Int, key: Int) {
    var position = 0
    var length = initialLength
    while (true) {
      // Reading a chunk whose length runs past the blob end throws
      // StringIndexOutOfBoundsException.
      val chars = blob.substring(position, position + length).toCharArray()
      // j restarts at 0 for each chunk, so the seven-step mask realigns at each chunk start.
      for (j in chars.indices) chars[j] = (chars[j].code xor (key xor mask(j % 7))).toChar()
      // Interning makes equal decoded strings share one instance.
      strings[next++] = String(chars).intern()
      position += length
      if (position >= blob.length) break
      // After each chunk the next character holds the following chunk's length as its code. For
      // example, a 3-char chunk at 0 moves position to 3, and a code of 5 there makes the next
      // chunk span positions 4 to 8.
      length = blob[position].code
      position++
    }
  }
  unpack(firstBlob, firstLength, firstKey)
  unpack(secondBlob, secondLength, secondKey)
  return strings
}

// Reverses the rolling XOR of one packed string; even and odd characters use separate keys
private fun decryptString(encrypted: Array<String?>, decoded: Array<String?>, slot: Int, key: Int, offsetOf: (Int) -> Int): String {
  // A cached result is returned without touching the packed data.
  decoded[slot]?.let { return it }
  // The !! throws if unpacking never filled this slot.
  val chars = encrypted[slot]!!.toCharArray()
  // The low byte of the first packed character selects an offset, which is subtracted from both
  // key bytes.
  val offset = offsetOf(chars[0].code and 0xff)
  // The even key comes from the key's low byte and the odd key from its second byte; a negative
  // result wraps, so low byte 10 with offset 30 gives -20 + 256 = 236.
  var evenKey = (key and 0xff) - offset
  if (evenKey < 0) evenKey += 256
  var oddKey = ((key and 0xffff) ushr 8) - offset
  if (oddKey < 0) oddKey += 256
  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      // Rotates the key right by 3 within 8 bits (0x01 becomes 0x20) and mixes in the decoded
      // character, so each key depends on all earlier same-parity plain characters and decoding
      // must run front to back.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
    }
    else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
    }
  }
  // Stores the interned result so later calls for this slot return at once.
  return String(chars).intern().also { decoded[slot] = it }
}

/**
 * Fixed byte substitution for decryptString; its input is masked to 0..255, and 255 is the one
 * value that reaches the else branch.
 */
private fun stringKeyOffset(code: Int): Int = when (code) {
  0 -> 111; 1 -> 246; 2 -> 218; 3 -> 248; 4 -> 177; 5 -> 92; 6 -> 85; 7 -> 195
  8 -> 140; 9 -> 230; 10 -> 132; 11 -> 221; 12 -> 51; 13 -> 227; 14 -> 182; 15 -> 63
  16 -> 79; 17 -> 240; 18 -> 11; 19 -> 135; 20 -> 96; 21 -> 181; 22 -> 215; 23 -> 48
  24 -> 139; 25 -> 29; 26 -> 232; 27 -> 115; 28 -> 64; 29 -> 88; 30 -> 229; 31 -> 67
  32 -> 228; 33 -> 231; 34 -> 196; 35 -> 130; 36 -> 37; 37 -> 101; 38 -> 5; 39 -> 30
  40 -> 68; 41 -> 122; 42 -> 71; 43 -> 34; 44 -> 7; 45 -> 247; 46 -> 189; 47 -> 105
  48 -> 110; 49 -> 206; 50 -> 53; 51 -> 74; 52 -> 12; 53 -> 58; 54 -> 13; 55 -> 62
  56 -> 152; 57 -> 157; 58 -> 169; 59 -> 114; 60 -> 170; 61 -> 138; 62 -> 146; 63 -> 121
  64 -> 209; 65 -> 27; 66 -> 160; 67 -> 120; 68 -> 212; 69 -> 255; 70 -> 173; 71 -> 18
  72 -> 198; 73 -> 107; 74 -> 70; 75 -> 192; 76 -> 82; 77 -> 245; 78 -> 161; 79 -> 73
  80 -> 199; 81 -> 23; 82 -> 194; 83 -> 239; 84 -> 42; 85 -> 171; 86 -> 153; 87 -> 184
  88 -> 222; 89 -> 208; 90 -> 3; 91 -> 202; 92 -> 142; 93 -> 183; 94 -> 156; 95 -> 253
  96 -> 188; 97 -> 254; 98 -> 203; 99 -> 163; 100 -> 151; 101 -> 106; 102 -> 235; 103 -> 55
  104 -> 145; 105 -> 155; 106 -> 237; 107 -> 98; 108 -> 133; 109 -> 16; 110 -> 95; 111 -> 90
  112 -> 164; 113 -> 224; 114 -> 168; 115 -> 180; 116 -> 44; 117 -> 127; 118 -> 94; 119 -> 238
  120 -> 1; 121 -> 223; 122 -> 193; 123 -> 204; 124 -> 41; 125 -> 252; 126 -> 242; 127 -> 15
  128 -> 187; 129 -> 14; 130 -> 17; 131 -> 76; 132 -> 141; 133 -> 2; 134 -> 200; 135 -> 40
  136 -> 49; 137 -> 220; 138 -> 72; 139 -> 87; 140 -> 172; 141 -> 31; 142 -> 159; 143 -> 102
  144 -> 166; 145 -> 249; 146 -> 136; 147 -> 126; 148 -> 36; 149 -> 244; 150 -> 54; 151 -> 150
  152 -> 117; 153 -> 147; 154 -> 158; 155 -> 225; 156 -> 9; 157 -> 125; 158 -> 45; 159 -> 93
  160 -> 4; 161 -> 89; 162 -> 174; 163 -> 6; 164 -> 103; 165 -> 46; 166 -> 0; 167 -> 24
  168 -> 211; 169 -> 205; 170 -> 32; 171 -> 99; 172 -> 234; 173 -> 35; 174 -> 149; 175 -> 137
  176 -> 20; 177 -> 97; 178 -> 190; 179 -> 119; 180 -> 175; 181 -> 185; 182 -> 86; 183 -> 236
  184 -> 38; 185 -> 84; 186 -> 66; 187 -> 197; 188 -> 124; 189 -> 144; 190 -> 21; 191 -> 118
  192 -> 91; 193 -> 50; 194 -> 108; 195 -> 112; 196 -> 213; 197 -> 56; 198 -> 162; 199 -> 219
  200 -> 176; 201 -> 8; 202 -> 109; 203 -> 216; 204 -> 243; 205 -> 250; 206 -> 251; 207 -> 47
  208 -> 83; 209 -> 178; 210 -> 116; 211 -> 26; 212 -> 78; 213 -> 165; 214 -> 131; 215 -> 22
  216 -> 75; 217 -> 65; 218 -> 60; 219 -> 69; 220 -> 123; 221 -> 186; 222 -> 113; 223 -> 128
  224 -> 241; 225 -> 81; 226 -> 217; 227 -> 52; 228 -> 10; 229 -> 100; 230 -> 19; 231 -> 233
  232 -> 77; 233 -> 154; 234 -> 80; 235 -> 207; 236 -> 33; 237 -> 201; 238 -> 57; 239 -> 148
  240 -> 39; 241 -> 25; 242 -> 134; 243 -> 28; 244 -> 59; 245 -> 61; 246 -> 167; 247 -> 210
  248 -> 104; 249 -> 179; 250 -> 214; 251 -> 226; 252 -> 191; 253 -> 129; 254 -> 43
  else -> 143
}

/**
 * The same kind of byte substitution, used only by DialogStrings; again 255 is the one masked
 * input that reaches the else branch.
 */
private fun dialogStringKeyOffset(code: Int): Int = when (code) {
  0 -> 225; 1 -> 190; 2 -> 152; 3 -> 155; 4 -> 63; 5 -> 140; 6 -> 51; 7 -> 96
  8 -> 243; 9 -> 156; 10 -> 217; 11 -> 56; 12 -> 216; 13 -> 16; 14 -> 93; 15 -> 122
  16 -> 19; 17 -> 163; 18 -> 67; 19 -> 105; 20 -> 133; 21 -> 183; 22 -> 184; 23 -> 52
  24 -> 91; 25 -> 32; 26 -> 210; 27 -> 214; 28 -> 141; 29 -> 103; 30 -> 89; 31 -> 227
  32 -> 121; 33 -> 233; 34 -> 38; 35 -> 199; 36 -> 180; 37 -> 136; 38 -> 177; 39 -> 11
  40 -> 44; 41 -> 46; 42 -> 102; 43 -> 197; 44 -> 64; 45 -> 236; 46 -> 204; 47 -> 74
  48 -> 209; 49 -> 240; 50 -> 218; 51 -> 4; 52 -> 246; 53 -> 132; 54 -> 154; 55 -> 21
  56 -> 242; 57 -> 101; 58 -> 6; 59 -> 231; 60 -> 170; 61 -> 9; 62 -> 107; 63 -> 185
  64 -> 48; 65 -> 71; 66 -> 134; 67 -> 90; 68 -> 119; 69 -> 171; 70 -> 237; 71 -> 69
  72 -> 228; 73 -> 251; 74 -> 2; 75 -> 17; 76 -> 235; 77 -> 0; 78 -> 147; 79 -> 49
  80 -> 75; 81 -> 249; 82 -> 159; 83 -> 62; 84 -> 188; 85 -> 191; 86 -> 215; 87 -> 221
  88 -> 81; 89 -> 178; 90 -> 153; 91 -> 130; 92 -> 73; 93 -> 78; 94 -> 86; 95 -> 206
  96 -> 10; 97 -> 186; 98 -> 208; 99 -> 61; 100 -> 174; 101 -> 114; 102 -> 195; 103 -> 238
  104 -> 198; 105 -> 15; 106 -> 117; 107 -> 142; 108 -> 3; 109 -> 85; 110 -> 88; 111 -> 250
  112 -> 254; 113 -> 98; 114 -> 207; 115 -> 192; 116 -> 196; 117 -> 42; 118 -> 77; 119 -> 29
  120 -> 245; 121 -> 126; 122 -> 100; 123 -> 127; 124 -> 31; 125 -> 116; 126 -> 59; 127 -> 76
  128 -> 148; 129 -> 39; 130 -> 66; 131 -> 95; 132 -> 37; 133 -> 80; 134 -> 239; 135 -> 146
  136 -> 5; 137 -> 68; 138 -> 166; 139 -> 7; 140 -> 229; 141 -> 124; 142 -> 226; 143 -> 164
  144 -> 55; 145 -> 200; 146 -> 182; 147 -> 22; 148 -> 139; 149 -> 40; 150 -> 110; 151 -> 43
  152 -> 41; 153 -> 26; 154 -> 70; 155 -> 54; 156 -> 176; 157 -> 104; 158 -> 97; 159 -> 143
  160 -> 24; 161 -> 8; 162 -> 34; 163 -> 53; 164 -> 1; 165 -> 106; 166 -> 111; 167 -> 135
  168 -> 193; 169 -> 172; 170 -> 144; 171 -> 181; 172 -> 224; 173 -> 219; 174 -> 109; 175 -> 234
  176 -> 131; 177 -> 33; 178 -> 205; 179 -> 230; 180 -> 27; 181 -> 84; 182 -> 145; 183 -> 194
  184 -> 28; 185 -> 213; 186 -> 255; 187 -> 253; 188 -> 47; 189 -> 189; 190 -> 82; 191 -> 25
  192 -> 45; 193 -> 129; 194 -> 223; 195 -> 162; 196 -> 173; 197 -> 20; 198 -> 220; 199 -> 125
  200 -> 87; 201 -> 157; 202 -> 35; 203 -> 115; 204 -> 14; 205 -> 50; 206 -> 118; 207 -> 160
  208 -> 113; 209 -> 169; 210 -> 137; 211 -> 167; 212 -> 138; 213 -> 18; 214 -> 72; 215 -> 161
  216 -> 202; 217 -> 94; 218 -> 128; 219 -> 79; 220 -> 60; 221 -> 92; 222 -> 241; 223 -> 57
  224 -> 201; 225 -> 149; 226 -> 212; 227 -> 175; 228 -> 248; 229 -> 222; 230 -> 36; 231 -> 99
  232 -> 252; 233 -> 179; 234 -> 187; 235 -> 120; 236 -> 211; 237 -> 244; 238 -> 23; 239 -> 83
  240 -> 165; 241 -> 30; 242 -> 151; 243 -> 247; 244 -> 65; 245 -> 232; 246 -> 108; 247 -> 112
  248 -> 13; 249 -> 12; 250 -> 203; 251 -> 58; 252 -> 150; 253 -> 168; 254 -> 158
  else -> 123
}
