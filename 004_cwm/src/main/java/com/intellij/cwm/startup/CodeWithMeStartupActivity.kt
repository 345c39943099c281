/*
 * At project startup, when Code With Me is available, this runs a setup once per application. It
 * installs the IDE's rd logger factory and turns on in-place refactoring balloons in headless
 * mode. It then reads a port, a guard value and a file path through a reflectively resolved
 * method. A port starts the lobby proxy service. A path clears any existing file there and waits
 * for the lobby server configuration to finish loading. For a public configuration it then
 * connects the proxy and writes the resulting URI to that path. All messages come from a string
 * table that the companion's init fills and `decode` unpacks on demand, and any throwable is
 * logged, not rethrown.
 */
package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.core.lobby.proxy.LobbyProxyService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.absolute
import kotlin.io.path.exists
import kotlin.io.path.writeText

class CodeWithMeStartupActivity : ProjectActivity {

  override suspend fun execute(project: Project) {
    // `key` goes whole to `invokeResolved` and, truncated by `toInt`, to every `decode` call as
    // its `j` argument, so changing it changes every string index this method picks.
    val key = 45673161275788L
    try {
      if (!CodeWithMeAvailabilityService.isAvailable) return
      // `getAndSet` makes check-and-set atomic, so concurrent project openings run the body once.
      // `started` is never reset, so later projects in the same application skip straight past.
      if (!started.getAndSet(true)) { // execute only once per application
        Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
        InplaceRefactoring.setShowBalloonInHeadlessMode(true)

        // `toIntOrNull` maps a null or non-numeric result to null, in which case no proxy is
        // started.
        val port = invokeResolved(ReflectiveCalls.packArguments(decode(2968 + 479060850, -479060850 + 2341, key.toInt())), key)
          ?.toIntOrNull()

        // The guard may be null. The port branch then substitutes a decoded default.
        val guard = invokeResolved(ReflectiveCalls.packArguments(decode(2969 + 479060850, -479060850 + 2768, key.toInt())), key)
        val path = invokeResolved(ReflectiveCalls.packArguments(decode(2966 + 479060850, 479060850 - 16566, key.toInt())), key)
          ?.let { Path.of(it).toAbsolutePath() }

        // a port and a path must not both be given
        check(port == null || path == null) { decode(2967 + 479060850, -479060850 - 773, key.toInt()) }

        // Because the check above forbids a port and a path together, a port leads to the proxy
        // start and then the early return below, so at most one of the two branches does work.
        if (port != null) {
          LOG.info(decode(2972 + 479060850, 479060850 + 3428, key.toInt()) + port + decode(2973 + 479060850, 479060850 - 12610, key.toInt()) + guard)
          LobbyProxyService.getInstance(project).start(guard ?: decode(2970 + 479060850, 479060850 - 4125, key.toInt()), port)
        }

        if (path == null) return
        LOG.info(decode(2971 + 479060850, 479060850 + 1181, key.toInt()) + path)

        // An existing file is first moved onto a fresh temporary file in the same directory, and
        // that temporary file is then deleted. `path.parent` must be non-null for
        // `createTempFile`.
        if (path.exists()) {
          LOG.info("$path" + decode(2960 + 479060850, 479060850 - 13472, key.toInt()))
          val tempFile = Files.createTempFile(path.parent, "", decode(2961 + 479060850, -479060850 - 5798, key.toInt()))
          val absolutePath = tempFile.absolute()
          // `REPLACE_EXISTING` is required because `createTempFile` has already created the
          // target.
          Files.move(path, absolutePath, StandardCopyOption.REPLACE_EXISTING)
          LOG.info(decode(2964 + 479060850, 479060850 - 1200, key.toInt()) + path + decode(2965 + 479060850, 479060850 - 9054, key.toInt()) + absolutePath)
          Files.delete(absolutePath)
          LOG.info(decode(2962 + 479060850, -479060850 + 8639, key.toInt()) + absolutePath)
        }

        // A null service is turned into an exception whose message carries the class name, its
        // class loader and the current client id.
        val systemSettings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(
          decode(2963 + 479060850, 479060850 - 15247, key.toInt()) + CodeWithMeSystemSettings::class.java.name +
          decode(2984 + 479060850, -479060850 + 16809, key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader +
          decode(2985 + 479060850, -479060850 + 23021, key.toInt()) + ClientId.currentOrNull + ')'
        )
        // `first` suspends until `currentConfig` emits something other than `Loading`, so the
        // value switched on here is never `Loading`.
        when (val lobbyServerConfiguration = systemSettings.currentConfig.first { it != LobbyServerConfiguration.Loading }) {
          // `Disabled` and `Enterprise` end in `error()`, which throws `IllegalStateException`.
          // The catch block at the bottom logs it.
          LobbyServerConfiguration.Disabled ->
            error(decode(2982 + 479060850, 479060850 + 1391, key.toInt()))
          is LobbyServerConfiguration.Enterprise ->
            error(decode(2983 + 479060850, -479060850 - 822, key.toInt()))
          is LobbyServerConfiguration.Public -> {
            val socketUrl = lobbyServerConfiguration.url
            // Only an editable URL equal to `DEFAULT_LOBBY_URL` triggers this. It logs an error,
            // then stores a replacement URL in the properties component through a second service
            // lookup.
            if (socketUrl.isEditable && lobbyServerConfiguration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
              LOG.error(decode(2988 + 479060850, 479060850 - 14028, key.toInt()))
              val settingsService = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(
                decode(2989 + 479060850, 479060850 + 6103, key.toInt()) + CodeWithMeSystemSettings::class.java.name +
                decode(2986 + 479060850, 479060850 + 933, key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader +
                decode(2987 + 479060850, -479060850 + 16844, key.toInt()) + ClientId.currentOrNull + ')'
              )
              settingsService.setLobbyUrlToPropertiesComponent(URL(decode(2976 + 479060850, -479060850 + 11504, key.toInt())))
            }
            LOG.info(decode(2974 + 479060850, -479060850 + 14842, key.toInt()) + lobbyServerConfiguration.url.serverURL)
            // Blocks for at most one minute waiting for the connection. A timeout throws
            // `TimeoutException`, which the outer catch handles. This blocking `get` holds the
            // thread running this suspend function.
            val lobbyURI = LobbyProxyService.getInstance(project).connect().toCompletableFuture().get(1, TimeUnit.MINUTES)
            LOG.info(decode(2975 + 479060850, -479060850 - 2787, key.toInt()) + lobbyURI + decode(2980 + 479060850, -479060850 + 6724, key.toInt()) + path)
            // Creates or overwrites the file at `path` with the URI text, UTF-8 by default.
            path.writeText(lobbyURI.toString())
            LOG.info(decode(2978 + 479060850, -479060850 - 5677, key.toInt()) + lobbyURI + decode(2979 + 479060850, -479060850 + 1839, key.toInt()) + path)
          }
          LobbyServerConfiguration.Loading ->
            error(decode(2977 + 479060850, 479060850 - 7958, key.toInt()))
        }
      }
    }
    catch (e: Throwable) {
      // Catching `Throwable` covers failed checks, `error()` calls, missing services, exceptions
      // from the reflective target and timeouts. Each is logged with its message and stack, and
      // startup goes on.
      Logger.getInstance(javaClass).error(decode(3000 + 479060850, -479060850 + 584, key.toInt()) + e.message, e)
    }
  }

  companion object {
    /**
     * Holds 256 entries, indexed by the low byte of an encoded string's first character.
     */
    private val DECODE_KEYS = intArrayOf(
      5, 101, 97, 14, 19, 247, 9, 149, 160, 244,
      114, 246, 153, 157, 43, 193, 219, 37, 143, 224,
      71, 126, 250, 132, 136, 95, 130, 90, 184, 35,
      169, 179, 190, 93, 205, 122, 235, 107, 138, 156,
      239, 212, 30, 161, 115, 100, 29, 117, 134, 177,
      67, 113, 223, 217, 173, 165, 154, 96, 72, 245,
      70, 213, 187, 140, 3, 216, 170, 233, 54, 242,
      53, 87, 254, 236, 162, 77, 13, 208, 52, 240,
      80, 108, 47, 175, 1, 99, 227, 40, 55, 167,
      234, 22, 230, 8, 28, 155, 12, 98, 44, 83,
      151, 215, 125, 57, 32, 194, 119, 206, 192, 135,
      58, 129, 69, 61, 210, 166, 0, 144, 133, 88,
      34, 65, 50, 200, 91, 59, 63, 182, 150, 198,
      31, 152, 18, 94, 121, 183, 255, 42, 203, 2,
      20, 159, 26, 202, 163, 81, 181, 64, 27, 171,
      110, 180, 123, 46, 232, 124, 60, 109, 51, 253,
      226, 102, 178, 201, 231, 7, 103, 252, 82, 92,
      118, 131, 211, 218, 251, 176, 73, 112, 214, 89,
      139, 147, 186, 79, 24, 17, 221, 15, 209, 76,
      238, 145, 191, 33, 197, 168, 75, 185, 164, 85,
      11, 222, 104, 189, 137, 25, 148, 225, 36, 48,
      66, 106, 241, 237, 204, 141, 128, 84, 39, 174,
      196, 105, 41, 195, 56, 62, 229, 142, 120, 220,
      45, 188, 243, 10, 78, 199, 127, 249, 116, 228,
      21, 158, 248, 172, 86, 23, 74, 68, 6, 4,
      38, 16, 111, 146, 49, 207
    )
    /**
     * Both arrays hold 38 slots. `decodedStrings` receives the first-pass strings from init, and
     * `internedStrings` caches each index's second-pass result on first use.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls<String?>(38)
    private val internedStrings: Array<String?> = arrayOfNulls<String?>(38)

    /**
     * Companion initializers run in textual order, so this block fills `decodedStrings` before the
     * `decode` calls in the property initializers below.
     */
    init {
      // Unpacks the string table from two blocks of length-prefixed chunks.
      var block = ""
      var blockKey = 118
      var chunkLength = '+'.code
      var position = -1
      var index = 0
      var lastBlock = false
      // Walks two blocks of chunks. Each chunk's length is read from the character just after the
      // previous chunk, and the first chunk's length is preset.
      while (true) {
        position++
        val chars = block.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The mask cycles every seven characters and is XORed with `blockKey` before being
          // applied to each character.
          val mask = when (j % 7) {
            0 -> 33
            1 -> 71
            2 -> 52
            3 -> 78
            4 -> 60
            5 -> 20
            else -> 96
          }
          chars[j] = (chars[j].code xor (blockKey xor mask)).toChar()
        }
        // `index` grows by one per chunk, so the two blocks together must hold no more than 38
        // chunks.
        decodedStrings[index++] = chars.concatToString().intern()
        position += chunkLength
        // The character at `position` is the next chunk's length. The `position++` at the top of
        // the loop then skips past it.
        if (position < block.length) {
          chunkLength = block[position].code
          continue
        }
        // After the second block is exhausted the loop ends. Otherwise it resets its state for the
        // second block.
        if (lastBlock) break
        block = ""
        blockKey = 23
        chunkLength = '\u001c'.code
        position = -1
        lastBlock = true
      }
    }

    @JvmField
    val lobbyPropertyName: String = decode(-1746423265, -1746432931, 65964656288954L.toInt())
    @JvmField
    val lobbyPropertyKey: String = decode(-1746423272, -1746428621, 65964656288954L.toInt())
    private val configKey: String = decode(-1746423271, 1746429107, 65964656288954L.toInt())

    private val LOG: Logger = Logger.getInstance(CodeWithMeStartupActivity::class.java)
    /**
     * Shared by every instance of the activity, which is what limits the setup to one run per
     * application.
     */
    private val started = AtomicBoolean()

    // Calls the reflectively resolved string-returning static method, unwrapping its own exceptions.
    private fun invokeResolved(arguments: Array<Any?>, key: Long): String? {
      // The method is looked up by a constant id together with the caller's `key`, then invoked
      // with a null receiver as a static method.
      val method = ReflectiveCalls.lookupMethod(-5168671688458566874L, key)
      try {
        return method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Rethrows the target's own exception instead of the reflection wrapper, so the outer
        // catch logs the real cause.
        throw e.targetException
      }
    }

    private fun decode(k: Int, start: Int, j: Int): String {
      val r: Int = 0x5686
      // The index is the low 16 bits of `k xor 0x5686 xor j` and must fall below 38. Results are
      // cached per index, so `start` only matters on the first call for each index.
      val i = ((k xor r) xor j) and 0xffff
      if (internedStrings[i] == null) {
        val chars = decodedStrings[i]!!.toCharArray()
        val _k = DECODE_KEYS[chars[0].code and 0xff]
        // Both seeds come from `start xor j`, minus `_k`, and wrap into 0..255. For example, a low
        // byte of 10 with `_k` of 20 gives 246.
        var j1 = ((start xor j) and 0xff) - _k
        if (j1 < 0) j1 += 256
        var j2 = (((start xor j) and 0xffff) ushr 8) - _k
        if (j2 < 0) j2 += 256

        // This loop's `i` shadows the cache index, and the cache write below uses the outer `i`.
        // Even positions use `j1` and odd positions use `j2`. Each seed is rotated left by five
        // within eight bits, then mixed with the character just produced.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor j1).toChar()
            j1 = ((j1 shl 5) or (j1 ushr 3)) xor chars[i].code
            j1 = j1 and 0xff
          } else {
            chars[i] = (chars[i].code xor j2).toChar()
            j2 = ((j2 shl 5) or (j2 ushr 3)) xor chars[i].code
            j2 = j2 and 0xff
          }
        }
        internedStrings[i] = chars.concatToString().intern()
      }
      return internedStrings[i]!!
    }
  }
}
