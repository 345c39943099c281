/*
 * Starts an IDE host in non-headless unattended mode, turning its launch arguments into a
 * listening connection, printed links and, optionally, an opened project. premain and start each
 * run a UnattendedStarterUtil step before the IdeStarter base step. openProjectIfNeeded then feeds
 * the launch arguments to processExternalCommandLine, calls the onConnectionInitialized hook on
 * exit code 0 and schedules application exit on any other code. processExternalCommandLine parses
 * the options, resolves ports, addresses, SSH host and user, initializes unattended mode inside a
 * telemetry span, logs and prints links, and then either opens the project or postpones the
 * welcome frame. Message and option text comes from a string table in the companion, decoded
 * lazily and cached per index.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.HostLinksService
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortValue
import com.jetbrains.rdserver.ports.SpecificPort
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.DirectConnectionDetails
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

/**
 * Subclasses can change the default port, the legacy command name and the connection hook;
 * isHeadless is final, so every subclass runs with a UI.
 */
open class UnattendedHostStarter : IdeStarter() {
  companion object {
    // Encrypted string table: unpacked once, each entry decrypted on first use
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache with the same 62 slots as encryptedStrings; decryptString fills a slot on first use
     * and returns the cached value afterwards.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(62)

    @JvmField
    val cliPrefix: String = decryptString(1882681085, 1882657003, 103733932817626L.toInt())

    @JvmField
    val canonicalCommandName: String = decryptString(1882681084, 1882680541, 103733932817626L.toInt())

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Built once when the companion is initialized and shared by start and the parser in
     * processExternalCommandLine.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * Resolves a relative path against the process working directory; null passes through so
     * absent positional arguments stay null.
     */
    private fun String?.ensureAbsolutePath(): String? {
      if (this == null) return null
      return Paths.get(this).toAbsolutePath().toString()
    }

    /**
     * Each segment is a run of chunks: the first chunk's length comes from the triple and each
     * later chunk's length is the character just before it. Every character is XORed with the
     * segment key combined with a mask that repeats every seven positions, and results are stored
     * in order across both segments.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(62)
      var count = 0
      // Each segment holds length-prefixed chunks; the length of the first chunk is given separately
      for ((packed, firstLength, key) in listOf(Triple("", 4, 106), Triple("", 43, 35))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(position, position + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor unpackMask(i))).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          // Stops when the segment is consumed; otherwise the next character is read as the
          // following chunk's length and skipped.
          if (position >= packed.length) break
          length = packed[position].code
          position++
        }
      }
      return strings
    }

    /**
     * The mask depends only on the character's position within its chunk, so position 7 reuses the
     * value of position 0.
     */
    private fun unpackMask(position: Int): Int = when (position % 7) {
      0 -> 104
      1 -> 18
      2 -> 14
      3 -> 22
      4 -> 86
      5 -> 122
      else -> 74
    }

    /**
     * The slot index is id XOR seed XOR 0x121b, kept to 16 bits, and a cached string is returned
     * at once. Otherwise two running keys are derived from salt XOR seed: the low byte for even
     * positions and the second byte for odd ones, each reduced by keyOffset of the first
     * character's low byte and wrapped into 0..255. For example, a byte of 10 with an offset of 30
     * gives -20 and then 236.
     */
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      val index = (id xor seed xor 0x121b) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = keyOffset(chars[0].code and 0xff)
      val mixedSalt = salt xor seed
      var evenKey = (mixedSalt and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedSalt and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key is rotated right by three within eight bits and XORed
          // with the decoded character, so every output depends on the earlier ones at the same
          // parity; for example, key 1 becomes 0x20 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }

    /**
     * Fixed lookup from a byte to a key offset; inputs 0 to 254 are listed and anything else takes
     * the final branch.
     */
    private fun keyOffset(first: Int): Int = when (first) {
      0 -> 240; 1 -> 156; 2 -> 135; 3 -> 229; 4 -> 125; 5 -> 187; 6 -> 255; 7 -> 245
      8 -> 82; 9 -> 105; 10 -> 242; 11 -> 166; 12 -> 232; 13 -> 76; 14 -> 38; 15 -> 25
      16 -> 1; 17 -> 190; 18 -> 94; 19 -> 192; 20 -> 174; 21 -> 173; 22 -> 65; 23 -> 21
      24 -> 5; 25 -> 84; 26 -> 252; 27 -> 205; 28 -> 32; 29 -> 159; 30 -> 0; 31 -> 22
      32 -> 100; 33 -> 71; 34 -> 88; 35 -> 122; 36 -> 89; 37 -> 3; 38 -> 17; 39 -> 172
      40 -> 199; 41 -> 178; 42 -> 223; 43 -> 171; 44 -> 146; 45 -> 12; 46 -> 36; 47 -> 35
      48 -> 34; 49 -> 231; 50 -> 69; 51 -> 74; 52 -> 124; 53 -> 78; 54 -> 207; 55 -> 113
      56 -> 157; 57 -> 133; 58 -> 55; 59 -> 77; 60 -> 200; 61 -> 188; 62 -> 64; 63 -> 116
      64 -> 67; 65 -> 177; 66 -> 10; 67 -> 129; 68 -> 96; 69 -> 20; 70 -> 66; 71 -> 148
      72 -> 70; 73 -> 127; 74 -> 249; 75 -> 95; 76 -> 201; 77 -> 217; 78 -> 91; 79 -> 138
      80 -> 9; 81 -> 208; 82 -> 144; 83 -> 151; 84 -> 142; 85 -> 250; 86 -> 221; 87 -> 243
      88 -> 254; 89 -> 14; 90 -> 29; 91 -> 162; 92 -> 191; 93 -> 152; 94 -> 93; 95 -> 253
      96 -> 147; 97 -> 39; 98 -> 108; 99 -> 219; 100 -> 167; 101 -> 13; 102 -> 211; 103 -> 52
      104 -> 218; 105 -> 165; 106 -> 134; 107 -> 44; 108 -> 51; 109 -> 45; 110 -> 209; 111 -> 150
      112 -> 101; 113 -> 126; 114 -> 26; 115 -> 48; 116 -> 56; 117 -> 7; 118 -> 131; 119 -> 238
      120 -> 182; 121 -> 15; 122 -> 103; 123 -> 128; 124 -> 41; 125 -> 137; 126 -> 203; 127 -> 37
      128 -> 80; 129 -> 117; 130 -> 251; 131 -> 83; 132 -> 193; 133 -> 169; 134 -> 141; 135 -> 222
      136 -> 227; 137 -> 143; 138 -> 79; 139 -> 155; 140 -> 130; 141 -> 40; 142 -> 92; 143 -> 197
      144 -> 228; 145 -> 136; 146 -> 204; 147 -> 98; 148 -> 216; 149 -> 237; 150 -> 119; 151 -> 185
      152 -> 149; 153 -> 63; 154 -> 168; 155 -> 60; 156 -> 81; 157 -> 6; 158 -> 2; 159 -> 31
      160 -> 57; 161 -> 23; 162 -> 33; 163 -> 236; 164 -> 107; 165 -> 109; 166 -> 198; 167 -> 139
      168 -> 145; 169 -> 11; 170 -> 160; 171 -> 248; 172 -> 59; 173 -> 54; 174 -> 90; 175 -> 111
      176 -> 121; 177 -> 164; 178 -> 30; 179 -> 112; 180 -> 4; 181 -> 158; 182 -> 212; 183 -> 104
      184 -> 106; 185 -> 115; 186 -> 220; 187 -> 132; 188 -> 202; 189 -> 18; 190 -> 140; 191 -> 225
      192 -> 28; 193 -> 62; 194 -> 49; 195 -> 210; 196 -> 43; 197 -> 195; 198 -> 194; 199 -> 85
      200 -> 75; 201 -> 180; 202 -> 196; 203 -> 163; 204 -> 241; 205 -> 114; 206 -> 189; 207 -> 161
      208 -> 118; 209 -> 47; 210 -> 176; 211 -> 246; 212 -> 215; 213 -> 239; 214 -> 58; 215 -> 19
      216 -> 16; 217 -> 53; 218 -> 99; 219 -> 8; 220 -> 234; 221 -> 226; 222 -> 170; 223 -> 102
      224 -> 183; 225 -> 186; 226 -> 97; 227 -> 181; 228 -> 175; 229 -> 120; 230 -> 213; 231 -> 233
      232 -> 42; 233 -> 179; 234 -> 68; 235 -> 110; 236 -> 235; 237 -> 247; 238 -> 50; 239 -> 27
      240 -> 214; 241 -> 86; 242 -> 123; 243 -> 244; 244 -> 153; 245 -> 87; 246 -> 184; 247 -> 72
      248 -> 154; 249 -> 224; 250 -> 230; 251 -> 24; 252 -> 206; 253 -> 46; 254 -> 73
      else -> 61
    }
  }

  /**
   * Null in the base class; when a subclass returns a name, start logs a warning built around it
   * before starting.
   */
  protected open val legacyCommandName: String? get() = null

  final override fun isHeadless(): Boolean = false

  /**
   * The util's premain step runs before the base premain so its effects are in place when platform
   * startup begins.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()

    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    val seed = 21371625650056L.toInt()
    legacyCommandName?.let { legacyCommandName ->
      logger.warn(decryptString(-131619438, -131622443, seed) + legacyCommandName + decryptString(-131619439, -131625258, seed))
    }

    // Gets the default port and the shared options before the base start runs.
    UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)

    super.start(args)
  }

  /**
   * The app-frame-created event is published inside a telemetry span, and the usage trigger is
   * launched on the given scope so it does not hold up the rest of startup.
   */
  override suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
    val seed = 34718814045440L.toInt()
    span(decryptString(-1701570785, -1701574346, seed)) {
      publisher.appFrameCreated(args)
    }
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // Runs the same path as an external command line, with no current directory, so relative paths
    // resolve against the process working directory.
    val result = processExternalCommandLine(args, null)
    val manager = UnattendedModeManagerImpl.getInstance()
    // Requires the manager to hold a direct link at this point; !! throws if it is null.
    val link = manager.remoteDevDirectLink()!!

    if (result.exitCode() == 0) {
      onConnectionInitialized(application.lifetime, link)
    }

    val message = result.message()

    // Printed to stdout as well as logged; for a failed startup the message carries the exception
    // text and stack trace.
    if (message != null) {
      logger.info(message)
      println(message)
    }

    // Exit is deferred with invokeLater so the output above is written first; the arguments
    // request a forced exit with no confirmation and no restart.
    if (result.exitCode() != 0) {
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * The default is cast to PortValue; subclasses return their own port here.
   */
  open fun getDefaultPort(): PortValue = DefaultPorts.DEFAULT as PortValue

  /**
   * Returns CliResult.OK on success, the help result on a parse failure or when the help-style
   * option is present, and exit code 3 when initialization or project setup throws.
   */
  override suspend fun processExternalCommandLine(
    args: List<String>,
    currentDirectory: String?
  ): CliResult {
    val key = 134242196073702L
    val seed = key.toInt()

    // Prints the message to stderr between two banner lines, logs the throwable by kind and
    // returns exit code 3 with the same message.
    fun reportStartupException(e: Throwable): CliResult {
      val reportSeed = 133190979430555L.toInt()
      val message = decryptString(-251381068, 251386325, reportSeed) + e.message +
                    decryptString(-251381067, 251372179, reportSeed) + e.stackTraceToString()
      System.err.println(decryptString(-251381066, 251386694, reportSeed))
      System.err.println(message)
      System.err.println(decryptString(-251381065, -251375564, reportSeed))
      logStartupException(e)
      return CliResult(3, message)
    }

    val parser = DefaultParser()
    val parse: CommandLine = try {
      parser.parse(cliOptions, args.toTypedArray())
    } catch (ex: ParseException) {
      return printHelpAndExitWithError(decryptString(-1301725445, 1301721131, seed), cliOptions)
    }

    // Presence of this option alone short-circuits to the help output, whatever other arguments
    // are given.
    if (parse.hasOption(decryptString(-1301725446, 1301728377, seed))) {
      return printHelpAndExitWithError(decryptString(-1301725451, -1301722467, seed), cliOptions)
    }

    logger.info(decryptString(-1301725452, -1301732734, seed))

    // A -p value is parsed with toInt; a non-numeric value throws NumberFormatException, which is
    // not caught here and leaves the method.
    val port: PortValue
    val portString = parse.getOptionValue('p')
    val manager = UnattendedModeManagerImpl.getInstance()

    if (portString != null) {
      port = SpecificPort(portString.toInt())
    } else {
      port = getDefaultPort()
    }

    // The -l value is resolved with InetAddress.getByName; when it is absent, null is passed to
    // initUnattendedMode.
    val listen: InetAddress? = parse.getOptionValue('l')?.let { InetAddress.getByName(it) }
    // Collects notes about values that were detected or defaulted rather than given;
    // prettyPrintLinks receives the list.
    val errors = mutableListOf<String>()

    val hostResult = getSshLinkHost(parse).also {
      if (it.error != null) {
        errors.add(it.error)
      }
    }
    val hostName: String = hostResult.value
    val userResult = getSshLinkUser(parse).also {
      if (it.error != null) {
        errors.add(it.error)
      }
    }
    val userName = userResult.value
    val sshPort = parse.getOptionValue(decryptString(-1301725449, -1301722872, seed))

    // A missing SSH port option falls back to 22 and adds a traced note to errors.
    val port1 = sshPort?.let {
      sshPort.toInt()
    } ?: run {
      val message = decryptString(-1301725450, 1301710212, seed)
      logger.trace(message)
      errors.add(message)
      22
    }

    // Positional argument 0 is not used as a path; index 1 is the project and index 2 the work
    // directory. For example, ["cmd"] gives a size of 1, so noLobby is true and projectPath is
    // null; ["cmd", "p"] keeps lobby mode unless the option is set.
    val noLobby = parse.hasOption(decryptString(-1301725456, -1301717173, seed)) || parse.getArgs().size <= 1

    // More than three positional arguments fails with IllegalStateException from check, before any
    // telemetry span is started.
    check(parse.getArgs().size <= 3) { decryptString(-1301725453, -1301739378, seed) }

    val projectPath = parse.getArgs().getOrNull(1).ensureAbsolutePath()
    val workDirectory = parse.getArgs().getOrNull(2).ensureAbsolutePath()

    val tracer = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-1301725460, -1301728359, seed)).startSpan()
    // CancellationException is rethrown without marking the span; any other throwable marks it
    // ERROR before rethrowing, and finally ends the span on every path, including the early return
    // below.
    try {
      tracer.makeCurrent().use {
        // A failure to initialize returns exit code 3 from inside the span, and none of the links
        // below are printed.
        val result: DirectConnectionDetails = try {
          manager.initUnattendedMode(listen, port)
        } catch (e: Throwable) {
          return reportStartupException(e)
        }
        val processId = ProcessHandle.current().pid()
        println(decryptString(-1301725463, 1301725510, seed) + processId)
        logger.info(decryptString(-1301725464, 1301729347, seed) + processId)

        logger.info(decryptString(-1301725461, 1301741366, seed) + result.address.second)
        // the join token itself is kept out of the log
        logger.info(decryptString(-1301725462, 1301719766, seed) + "***")
        // Read after initialization succeeds; !! throws if no direct link exists yet.
        val directLink = manager.remoteDevDirectLink()!!
        logger.info(decryptString(-1301725467, 1301728692, seed) + directLink)
        val homePath = PathManager.getHomePath()
        logger.info(decryptString(-1301725465, -1301717690, seed) + homePath)

        // Without a project only the direct link is printed; with one, SSH details give an HTTP
        // URL and a gateway URL, which are stored in HostLinksService and printed with the direct
        // link.
        if (projectPath == null) {
          logger.info(decryptString(-1301725469, -1301711201, seed))
          prettyPrintLinks(directLink, null, null, errors)
        } else {
          logger.info(decryptString(-1301725466, -1301727885, seed) + projectPath)

          val sshLinkConnectionDetails =
            SshLinkConnectionDetails(homePath, projectPath, hostName, port1, userName)

          val httpLink  = RemoteDevProtocolUtil.createHttpUrl(sshLinkConnectionDetails.toParams())
          logger.info(decryptString(-1301725471, -1301714749, seed) + httpLink)
          val gatewayLink = RemoteDevProtocolUtil.createGatewayUrl(sshLinkConnectionDetails.toParams())
          logger.info(decryptString(-1301725472, -1301714661, seed) + gatewayLink)

          HostLinksService.Companion.getInstance().updateLinks(httpLink, gatewayLink)
          prettyPrintLinks(directLink, httpLink, gatewayLink, errors)
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      tracer.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      tracer.end()
    }

    // Everything in this block is reported through reportStartupException, so any failure here
    // also yields exit code 3 after the links were printed.
    try {
      // The flag is read through a method resolved at runtime
      val callArguments = ReflectiveCalls.packArguments(decryptString(-1301725470, 1301725471, seed))
      // The method is looked up by a numeric id together with the same key that produced this
      // method's seed.
      val flagReader = ReflectiveCalls.resolveMethod(3315606547348728160L, key)
      val flagValue = try {
        flagReader.invoke(null, *callArguments) as String?
      } catch (e: InvocationTargetException) {
        // Unwraps the reflective wrapper so the caller sees and logs the exception the method
        // actually threw.
        throw e.targetException
      }
      // Only a true result shows the dialog; the == true comparison makes null or unrecognized
      // values skip it. invokeAndWait blocks until the dialog is closed.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(flagValue) == true) {
        application.invokeAndWait {
          val dialogSeed = 34587916203387L.toInt()
          val options = arrayOf(decryptString(544565080, -544554495, dialogSeed))
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decryptString(544565081, 544542582, dialogSeed),
            title = decryptString(544565082, 544563141, dialogSeed),
            options = options,
            icon = null,
            doNotAskOption = null
          )
        }
      }

      // The project is opened only in lobby mode with a project path, and the work directory is
      // stored on it under UNATTENDED_HOST_PROJECT_LINK_KEY; otherwise the welcome frame is
      // postponed on the UI thread.
      if (!noLobby && projectPath != null) {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        val project: Project = manager.openProject(projectPath)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, workDirectory)
        logger.info(decryptString(-1301725475, -1301709793, seed) + projectPath +
                    decryptString(-1301725476, -1301729537, seed) + project.basePath)
      } else {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
      }
    } catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  /**
   * Empty in the base class; openProjectIfNeeded calls it only after exit code 0, with the
   * application lifetime and the direct link.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
  }

  /**
   * An explicit option wins and carries no error. Otherwise the detected address is used, with a
   * traced note as the error; if detection throws, a fixed fallback value is returned with a null
   * error, so nothing is added to errors.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val seed = 11603539369817L.toInt()
    cliResult.getOptionValue(decryptString(-1462268569, -1462266216, seed))?.let { return OptionWithError(it) }

    var value: String? = null
    var error: String? = null
    try {
      value = getSshHostAddress()
      error = decryptString(-1462268572, -1462241301, seed) + value + decryptString(-1462268571, 1462246084, seed)
      logger.trace(error)
    } catch (e: IllegalStateException) {
      logger.warn(decryptString(-1462268566, -1462268286, seed) + e.message)
    } catch (e: Throwable) {
      logger.error(decryptString(-1462268565, 1462265310, seed), e)
    }
    return OptionWithError(value ?: decryptString(-1462268568, 1462267775, seed), error)
  }

  /**
   * Resolved the same way as the SSH host: explicit option first, then the detected user name with
   * a note, then a fixed fallback when detection throws.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val seed = 33623835114484L.toInt()
    cliResult.getOptionValue(decryptString(-1463850556, -1463877036, seed))?.let { return OptionWithError(it) }

    var value: String? = null
    var error: String? = null
    try {
      value = getUserName()
      error = decryptString(-1463850557, 1463851165, seed) + value + decryptString(-1463850558, -1463846450, seed)
      logger.trace(error)
    } catch (e: IllegalStateException) {
      logger.warn(decryptString(-1463850559, -1463871278, seed) + e.message)
    } catch (e: Throwable) {
      logger.error(decryptString(-1463850560, 1463857987, seed), e)
    }
    return OptionWithError(value ?: decryptString(-1463850529, 1463866206, seed), error)
  }

  /**
   * Cancellation and control-flow exceptions are logged as a message only, without the throwable;
   * every other throwable is logged with its stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val seed = 17808432523494L.toInt()
    when (t) {
      is ProcessCanceledException -> {
        logger.error(decryptString(1498118860, -1498090340, seed))
      }
      is ControlFlowException -> {
        logger.error(decryptString(1498118863, -1498118481, seed))
      }
      else -> {
        logger.error(decryptString(1498118862, 1498091186, seed), t)
      }
    }
  }
}
