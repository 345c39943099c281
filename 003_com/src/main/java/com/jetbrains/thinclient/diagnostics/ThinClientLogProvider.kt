/*
 * Supplies the logs uploader with extra thin-client log directories, split into the current
 * session's and other sessions'. getAdditionalLogFiles finds the root of the session directories
 * from the IDE log directory. It asks the host, through the project session, for its fingerprints,
 * with a time limit. It then sorts each session subdirectory by whether its sessions JSON holds a
 * fingerprint the host reported, which hasMatchingFp decides. The companion fills a string table
 * when the class loads, and decryptString turns its slots into the cached strings used here for
 * the regex, the entry names and the error message.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.protocol.ProjectSessions
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeoutOrNull

@Suppress("UnstableApiUsage")
class ThinClientLogProvider : LogProvider {

  /**
   * Returns two entries, current then remote. If the root can't be listed on a non-mono
   * connection, it returns one entry with the root itself. On any exception it returns an empty
   * list.
   */
  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    val stringKey = 134735228649589L
    val isMonoConnection = ThinClientConnectionState.isMonoConnection()
    // Session directory names are matched against this pattern, both for the log directory itself
    // and for each child of the root.
    val id = Regex(decryptString(-2104590990 - -14115, -2104590990 - -18531, stringKey.toInt()))

    // On a mono connection, or when the log directory's name matches, the log directory is a
    // session directory and its parent is the root. Otherwise the log directory is the root and no
    // current session directory is known (null).
    val (currentIdeSessionDir, ntttRootLogsDir) = PathManager.getLogDir().let {
      if (isMonoConnection || id.matches(it.name)) Pair(it, it.parent) else Pair(null, it)
    }

    return try {
      // Fingerprints are requested only for a non-mono connection with a project. The call blocks
      // cancellably and yields null after GET_FINGERPRINTS_TIMEOUT seconds, the same result as
      // having no project.
      val fingerprints = (if (isMonoConnection || project == null) null
      else runBlockingCancellable {
        withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.toDuration(DurationUnit.SECONDS)) {
          project.ProjectSessions().codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
        }
      })?.fingerprints

      // Filter out fingerprints and logs.
      val currentIdeFingerprintAndLogsDirs = mutableListOf<Path>()
      val remoteFingerprintsAndLogsDirs = mutableListOf<Path>()

      // listFiles gives null when the root can't be listed.
      val allLogsDirs = ntttRootLogsDir.toFile().listFiles() ?: if (isMonoConnection) throw NullPointerException() else return listOf(
        LogProvider.LogsEntry("", listOf(ntttRootLogsDir))
      )

      for (logsDir in allLogsDirs) {
        // On a mono connection the loop stops at the first entry, so both lists stay empty.
        if (isMonoConnection) break
        // Plain files and non-matching directories give null and are skipped. A directory without
        // a sessions JSON gets an empty fingerprint list, so it can only be current through the
        // name fallback below.
        val logsDirInfo = if (logsDir.isDirectory && id.matches(logsDir.name)) {
          val sessionJson = logsDir.resolve(FingerprintJsonManager.SESSIONS_JSON)
          val clientFingerprints = if (sessionJson.exists()) {
            FingerprintJsonManager().getFingerprints(sessionJson.toPath(), false)
          } else emptyList()
          Triple(logsDir, clientFingerprints, hasMatchingFp(clientFingerprints = clientFingerprints, hostFingerprints = fingerprints))
        }
        else null

        logsDirInfo?.let { (currentDir, _, isCurrent) ->
          val currentDirPath = currentDir.toPath()
          // With no host fingerprints (null), the only test is the directory name against
          // currentIdeSessionDir. With a host list, even an empty one, every non-matching
          // directory counts as remote.
          when {
            isCurrent -> currentIdeFingerprintAndLogsDirs.add(currentDirPath)
            fingerprints == null -> if (currentDir.name == currentIdeSessionDir?.name) {
              currentIdeFingerprintAndLogsDirs.add(currentDirPath)
            } else {
              remoteFingerprintsAndLogsDirs.add(currentDirPath)
            }
            else -> remoteFingerprintsAndLogsDirs.add(currentDirPath)
          }
        }
      }

      // Either list may be empty; both entries are still returned.
      return arrayOf(
        LogProvider.LogsEntry(
          decryptString(-2104590990 - -14117, 2104590990 - 25042, stringKey.toInt()),
          currentIdeFingerprintAndLogsDirs
        ),
        LogProvider.LogsEntry(
          decryptString(-2104590990 - -14116, 2104590990 - 22141, stringKey.toInt()),
          remoteFingerprintsAndLogsDirs
        )
      ).toList()
    }
    catch (ex: Exception) {
      // Failures in the fingerprint request or in reading a sessions JSON land here, because both
      // happen inside the try.
      LOG.error(decryptString(-2104590990 - -14111, 2104590990 - 2343, stringKey.toInt()), ex)
      return emptyList()
    }
  }


  /**
   * Tells whether a session directory belongs to the current IDE by fingerprint.
   */
  private fun hasMatchingFp(
    clientFingerprints: List<Fingerprint>?,
    hostFingerprints: List<String>?,
  ): Boolean {
    // With a null or empty host list, no directory can be current by fingerprint.
    if (hostFingerprints.isNullOrEmpty()) return false

    // For example, client fingerprints [a, b] and host [b] give true; a null client list gives
    // false.
    return (clientFingerprints ?: return false)
      .any { hostFingerprints.contains(it.fingerprint) }
  }



  companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientLogProvider::class.java)
    /**
     * In seconds; converted to a Duration when the request is made.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    /**
     * Both arrays use the same slot index. The table holds the encoded entries and the cache the
     * decoded ones, filled lazily.
     */
    private val stringTable = arrayOfNulls<String>(5)
    private val stringCache = arrayOfNulls<String>(5)

    // Unpacks the string table from its two packed segments.
    init {
      var index = 0
      var source = ""
      var sourceLength = source.length
      var chunkLength = '5'.code
      var position = -1
      var key = 85
      var lastSegment = false
      // Each pass takes one chunk, decodes it into the next table slot, and reads the next chunk's
      // length from the character just after it. When a segment runs out, it switches once to the
      // second segment with new starting values, then stops.
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 92
            1 -> 39
            2 -> 5
            3 -> 71
            4 -> 37
            5 -> 7
            else -> 120
          }
          // Each character is XORed with the segment key combined with a mask that repeats every
          // seven positions.
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        stringTable[index++] = String(chars).intern()
        position += chunkLength
        if (position < sourceLength) {
          chunkLength = source[position].code
          continue
        }
        if (lastSegment) break
        source = ""
        sourceLength = source.length
        chunkLength = 5
        position = -1
        key = 120
        lastSegment = true
      }
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decryptString(slotSeed: Int, keySeed: Int, salt: Int): String {
      // The slot is the low 16 bits of slotSeed xor salt xor a fixed constant. Callers must pick
      // seeds that land within the five slots, or the array access fails.
      val slot = (slotSeed xor salt xor 0xfffff4e0.toInt()) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a fixed offset from this table, and
        // that offset is subtracted from both keys.
        val offset = when (chars[0].code and 0xff) {
          0 -> 157; 1 -> 98; 2 -> 92; 3 -> 174; 4 -> 1; 5 -> 215; 6 -> 52; 7 -> 177
          8 -> 22; 9 -> 192; 10 -> 156; 11 -> 141; 12 -> 226; 13 -> 252; 14 -> 245; 15 -> 43
          16 -> 107; 17 -> 175; 18 -> 126; 19 -> 37; 20 -> 160; 21 -> 13; 22 -> 214; 23 -> 109
          24 -> 220; 25 -> 131; 26 -> 19; 27 -> 72; 28 -> 164; 29 -> 146; 30 -> 48; 31 -> 134
          32 -> 75; 33 -> 108; 34 -> 153; 35 -> 8; 36 -> 55; 37 -> 104; 38 -> 213; 39 -> 247
          40 -> 178; 41 -> 180; 42 -> 27; 43 -> 93; 44 -> 199; 45 -> 204; 46 -> 95; 47 -> 34
          48 -> 5; 49 -> 113; 50 -> 150; 51 -> 123; 52 -> 14; 53 -> 122; 54 -> 135; 55 -> 80
          56 -> 125; 57 -> 99; 58 -> 86; 59 -> 61; 60 -> 46; 61 -> 79; 62 -> 181; 63 -> 119
          64 -> 186; 65 -> 132; 66 -> 233; 67 -> 133; 68 -> 152; 69 -> 190; 70 -> 182; 71 -> 28
          72 -> 88; 73 -> 7; 74 -> 25; 75 -> 64; 76 -> 217; 77 -> 240; 78 -> 11; 79 -> 84
          80 -> 128; 81 -> 161; 82 -> 41; 83 -> 67; 84 -> 101; 85 -> 103; 86 -> 183; 87 -> 172
          88 -> 149; 89 -> 83; 90 -> 116; 91 -> 250; 92 -> 210; 93 -> 138; 94 -> 184; 95 -> 29
          96 -> 203; 97 -> 53; 98 -> 162; 99 -> 197; 100 -> 196; 101 -> 142; 102 -> 154; 103 -> 16
          104 -> 249; 105 -> 248; 106 -> 236; 107 -> 6; 108 -> 81; 109 -> 71; 110 -> 33; 111 -> 139
          112 -> 187; 113 -> 120; 114 -> 243; 115 -> 176; 116 -> 255; 117 -> 124; 118 -> 94; 119 -> 59
          120 -> 115; 121 -> 188; 122 -> 20; 123 -> 74; 124 -> 228; 125 -> 32; 126 -> 12; 127 -> 57
          128 -> 97; 129 -> 151; 130 -> 85; 131 -> 130; 132 -> 102; 133 -> 223; 134 -> 60; 135 -> 200
          136 -> 202; 137 -> 66; 138 -> 242; 139 -> 42; 140 -> 105; 141 -> 169; 142 -> 221; 143 -> 127
          144 -> 212; 145 -> 193; 146 -> 254; 147 -> 89; 148 -> 39; 149 -> 216; 150 -> 195; 151 -> 45
          152 -> 241; 153 -> 4; 154 -> 49; 155 -> 159; 156 -> 230; 157 -> 38; 158 -> 110; 159 -> 78
          160 -> 69; 161 -> 163; 162 -> 23; 163 -> 201; 164 -> 24; 165 -> 219; 166 -> 155; 167 -> 246
          168 -> 237; 169 -> 207; 170 -> 96; 171 -> 62; 172 -> 218; 173 -> 222; 174 -> 143; 175 -> 36
          176 -> 26; 177 -> 9; 178 -> 18; 179 -> 112; 180 -> 147; 181 -> 144; 182 -> 35; 183 -> 87
          184 -> 185; 185 -> 137; 186 -> 168; 187 -> 173; 188 -> 229; 189 -> 77; 190 -> 158; 191 -> 70
          192 -> 251; 193 -> 232; 194 -> 30; 195 -> 31; 196 -> 44; 197 -> 73; 198 -> 170; 199 -> 76
          200 -> 140; 201 -> 82; 202 -> 17; 203 -> 91; 204 -> 111; 205 -> 208; 206 -> 165; 207 -> 54
          208 -> 238; 209 -> 47; 210 -> 253; 211 -> 191; 212 -> 194; 213 -> 224; 214 -> 51; 215 -> 231
          216 -> 166; 217 -> 206; 218 -> 68; 219 -> 179; 220 -> 136; 221 -> 225; 222 -> 21; 223 -> 121
          224 -> 167; 225 -> 58; 226 -> 239; 227 -> 234; 228 -> 0; 229 -> 90; 230 -> 211; 231 -> 189
          232 -> 148; 233 -> 50; 234 -> 171; 235 -> 10; 236 -> 145; 237 -> 106; 238 -> 100; 239 -> 129
          240 -> 244; 241 -> 235; 242 -> 118; 243 -> 2; 244 -> 15; 245 -> 3; 246 -> 205; 247 -> 114
          248 -> 40; 249 -> 198; 250 -> 56; 251 -> 117; 252 -> 209; 253 -> 65; 254 -> 63
          else -> 227
        }
        // The even key comes from the low byte of keySeed xor salt, the odd key from its second
        // byte, each minus offset and wrapped into 0..255. For example, a low byte of 10 with
        // offset 20 gives -10, which becomes 246.
        val mixed = keySeed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each use their own key. After each character, that key is rotated
        // right by three bits within a byte and XORed with the decoded character, so every later
        // character depends on the ones before it.
        for (j in chars.indices) {
          val c = chars[j]
          if (j % 2 == 0) {
            chars[j] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls for this slot return the stored string without decoding again.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }
}
