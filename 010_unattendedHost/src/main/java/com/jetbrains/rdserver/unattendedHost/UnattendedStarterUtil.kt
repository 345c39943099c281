/*
 * Starts an unattended remote-development host. premain runs first: it picks a new-UI value from a
 * reflectively read setting or from whether a file in the config directory exists, and it turns
 * unattended mode on. start then applies initial settings, parses the command line for a bind
 * address and a port, and records restart arguments. Inside a telemetry span it initialises the
 * connection and prints the resulting link. The flag needsToStoreNewUiInStart carries premain's
 * decision into start, so premain must run before start for a new-UI override to be stored. Every
 * text literal comes from decodeString, which reads the string table built when the object is
 * initialised.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectedCalls
import com.jetbrains.rdserver.ports.ConnectionPort
import com.jetbrains.rdserver.ports.FixedConnectionPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

/**
 * A singleton, so the string tables and the new-UI flag are shared by every caller in the process.
 */
object UnattendedStarterUtil {
    // Packed string table, unpacked once and decoded on demand by decodeString
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(32).also {
        // Returns the next free slot, so the second call fills the slots after the first call's
        // chunks rather than overwriting them.
        val count = unpackStrings("", 25, 36, it, 0)
        unpackStrings("", 4, 50, it, count)
    }
    /**
     * Parallel cache to encodedStrings: a slot stays null until decodeString first decodes the
     * matching encoded entry.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls<String>(32)

    private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)
    /**
     * Set only by premain, and only when it overrides the new-UI state; read by start to decide
     * whether to store that state.
     */
    private var needsToStoreNewUiInStart: Boolean = false

    internal fun premain() {
        val stringKey = 32127642611661L
        // The same stringKey is the salt for each decodeString call here and is also passed to
        // lookupMethod with the numeric method id.
        val lookupArguments = ReflectedCalls.packArguments(decodeString(1287238470 + 4509, 1287238470 + 3209, stringKey.toInt()))
        val lookedUpMethod = ReflectedCalls.lookupMethod(-5969519409927116213L, stringKey)
        // Reflection wraps any exception thrown by the target in InvocationTargetException, so the
        // catch rethrows the original exception to callers.
        val switchValue = try {
            lookedUpMethod.invoke(null, *lookupArguments) as String?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // A null result means no usable value was read; the file check below then decides.
        var withConnectionImpl = UnattendedModeManagerImpl.toBooleanWithNumerics(switchValue)

        if (withConnectionImpl != null) {
            logger.info(decodeString(1287238470 + 4508, -1287238470 - 10423, stringKey.toInt()) + withConnectionImpl + decodeString(1287238470 + 4507, -1287238470 - 2258, stringKey.toInt()))
        } else {
            // With no explicit value, a missing file in the config directory turns the new UI on.
            // When the file exists, withConnectionImpl stays null and the UI setting is left
            // untouched.
            val unattendedModeFile = PathManager.getConfigDir().resolve(decodeString(1287238470 + 4506, -1287238470 - 3240, stringKey.toInt()))
            if (!Files.exists(unattendedModeFile)) {
                logger.info(decodeString(1287238470 + 4512, -1287238470 - 6920, stringKey.toInt()))
                withConnectionImpl = true
            }
        }
        if (withConnectionImpl != null) {
            // An override is applied only when the chosen value differs from the current state, so
            // no setting is stored when nothing changes.
            if (withConnectionImpl != ExperimentalUI.isNewUI()) {
                // The override covers this session only; setting the flag makes start write the
                // value through ExperimentalUI.setNewUI on the EDT.
                NewUiValue.overrideNewUiForOneRemDevSession(withConnectionImpl); needsToStoreNewUiInStart = true
            }
        }

        // Unattended mode is switched on in every case, whether or not the UI was overridden.
        UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
    }

    /**
     * Makes up to three reflective calls with pairs of decoded strings, all through the same
     * looked-up method id. The first call runs only when the manager reports that all projects
     * should be trusted. Any exception from the target is unwrapped and rethrown, which aborts
     * start.
     */
    private fun setupInitialConfiguration() {
        val stringKey = 78181108177337L
        logger.info(decodeString(-181531950 - -10175, 181531950 - 3736, stringKey.toInt()))
        if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
            val trustArguments = ReflectedCalls.packArguments(
                decodeString(-181531950 - -10174, 181531950 - 16529, stringKey.toInt()),
                decodeString(-181531950 - -10189, 181531950 - 24339, stringKey.toInt()))
            val trustMethod = ReflectedCalls.lookupMethod(6700733281810674998L, stringKey)
            try {
                trustMethod.invoke(null, *trustArguments)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        // This call and the next one run unconditionally, in this order, after the optional trust
        // call.
        val firstArguments = ReflectedCalls.packArguments(
            decodeString(-181531950 - -10188, 181531950 - 22067, stringKey.toInt()),
            decodeString(-181531950 - -10187, -181531950 - 384, stringKey.toInt()))
        val firstMethod = ReflectedCalls.lookupMethod(6700733281810674998L, stringKey)
        try {
            firstMethod.invoke(null, *firstArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val secondArguments = ReflectedCalls.packArguments(
            decodeString(-181531950 - -10186, 181531950 - 16438, stringKey.toInt()),
            decodeString(-181531950 - -10185, 181531950 - 27455, stringKey.toInt()))
        val secondMethod = ReflectedCalls.lookupMethod(6700733281810674998L, stringKey)
        try {
            secondMethod.invoke(null, *secondArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
    /**
     * Strips the remote dev related command line arguments keeping the rest intact
     *
     * @param args command line arguments
     * @return  arguments array with remote dev related arguments stripped
     */
    internal fun stripRemoteDevArguments(args: List<String>): Array<String> = DefaultParser()
        .parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true)
        .args

    /**
     * Initiates remote dev Host instance
     *
     * @param args command line arguments; unknown options are rejected only when [overrideOptionSet] is given
     * @param defaultPort A default port to use unless we have the port specified in the arguments
     */
    internal suspend fun start(defaultPort: ConnectionPort, args: List<String>, overrideOptionSet: Options? = null) {
        val stringKey = 59066492097031L
        // In a headless environment no icon manager is set up otherwise, so one is activated
        // before any code that loads icons.
        if (application.isHeadlessEnvironment) IconManager.activate(null)
        setupInitialConfiguration()
        CustomInstallPathHelper.checkPath()
        // Runs on the EDT with any modality, so a modal dialog that is already open cannot hold up
        // the write; storing the current isNewUI value persists premain's one-session override.
        if (needsToStoreNewUiInStart) {
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
            }
        }
        // The last parse argument is stopAtNonOption: with the common option set, the first
        // unknown argument stops parsing without an error, while a caller-supplied set makes
        // parsing strict.
        val cmdline = DefaultParser().parse(overrideOptionSet ?: buildCommonRemoteModeCliOptions(), args.toTypedArray(), overrideOptionSet == null)

        // A non-numeric port value throws NumberFormatException from toInt; without the option the
        // caller's defaultPort is used.
        val connectionPort: ConnectionPort = cmdline.getOptionValue('p')?.let { FixedConnectionPort(it.toInt()) }
            ?: defaultPort

        // InetAddress.getByName may resolve a host name and throws UnknownHostException when the
        // name cannot be resolved, which aborts start before any span is opened.
        val bindLocalHostOverride = cmdline.getOptionValue('l')?.let { InetAddress.getByName(it) }

        // arguments the IDE is restarted with
        val ideArgs = mutableListOf(decodeString(2101838520 + 30337, -2101838520 - 14673, stringKey.toInt()))
        // The raw option values are passed on unchanged, each after its own decoded option name,
        // following the fixed first argument.
        cmdline.getOptionValue('l')?.let { ideArgs.addAll(listOf(decodeString(2101838520 + 30336, 2101838520 + 12252, stringKey.toInt()), it)) }
        cmdline.getOptionValue('p')?.let { ideArgs.addAll(listOf(decodeString(2101838520 + 30339, -2101838520 - 7325, stringKey.toInt()), it)) }
        // Registered before initialisation, so a restart of the application reuses the same bind
        // address and port.
        Restarter.setMainAppArgs(ideArgs)
        val otelSpan =
            TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(2101838520 + 30338, 2101838520 - 243, stringKey.toInt())).startSpan()
        try {
            // Making the span current lets work done during initialisation run in this span's
            // context; use closes the scope even when initialisation throws.
            otelSpan.makeCurrent().use {
                UnattendedModeManagerImpl.getInstance().initUnattendedMode(bindLocalHostOverride, connectionPort)
                // The !! throws NullPointerException when no link is available; the general catch
                // below then marks the span as failed.
                val connectionString = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
                @Suppress("HardCodedStringLiteral")
                val message = decodeString(2101838520 + 30343, 2101838520 + 17461, stringKey.toInt()) + connectionString
                // Sent to standard output as well as to the log, so the link shows up without
                // reading the log files.
                println(message)
                logger.info(decodeString(2101838520 + 30342, 2101838520 + 27967, stringKey.toInt()) + connectionString)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            otelSpan.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            otelSpan.end()
        }
    }

    /**
     * Builds a new Options object on each call with two options that each take an argument. Both
     * stripRemoteDevArguments and start use this set, so changing it changes which arguments are
     * removed and which values start can read.
     */
    internal fun buildCommonRemoteModeCliOptions(): Options {
        val stringKey = 107355789551457L
        return Options().apply {
            addOption(Option.builder("")
                                  .longOpt(decodeString(-1213052850 - -50184, 1213052850 - 60685, stringKey.toInt()))
                                  .desc(decodeString(-1213052850 - -50183, 1213052850 - 52812, stringKey.toInt()))
                                  .hasArg()
                                  .argName(decodeString(-1213052850 - -50182, -1213052850 - -60217, stringKey.toInt()))
                                  .build())
            addOption(Option.builder("")
                                  .longOpt(decodeString(-1213052850 - -50181, -1213052850 - -55427, stringKey.toInt()))
                                  .desc(decodeString(-1213052850 - -50180, 1212921780 + 63517, stringKey.toInt()))
                                  .hasArg()
                                  .argName(decodeString(-1213052850 - -50179, -1212921780 + -60882, stringKey.toInt()))
                                  .build())
        }
    }

    // Splits a packed string into length-prefixed chunks, unmasking each chunk into target
    private fun unpackStrings(packed: String, firstChunkLength: Int, key: Int, target: Array<String?>, start: Int): Int {
        // Walks the packed text chunk by chunk. The first chunk's length is given; after that,
        // each chunk is preceded by one character whose code is the next chunk's length. Example:
        // length 10 with firstChunkLength 4 reads characters 0 to 3, reads the length at 4 (say
        // 5), reads 5 to 9, and returns start plus 2.
        var index = start
        var chunkLength = firstChunkLength
        // Starts at -1 because the increment at the top of the loop moves past the length
        // character; on the first pass that increment lands on 0.
        var offset = -1
        while (true) {
            offset++
            val chars = packed.substring(offset, offset + chunkLength).toCharArray()
            var j = 0
            do {
                // The mask cycles with period 7 over the character's position in the chunk and is
                // combined with the call's key.
                val roundKey = when (j % 7) { 0 -> 18; 1 -> 72; 2 -> 98; 3 -> 78; 4 -> 73; 5 -> 87; else -> 54 }
                chars[j] = (chars[j].code xor (key xor roundKey)).toChar()
                j++
            } while (j < chars.size)
            // Entries are interned, so equal strings share a single instance.
            target[index++] = String(chars).intern()
            offset += chunkLength
            // Stops when the offset reaches the end of the packed text; otherwise the character at
            // that offset gives the next chunk's length.
            if (offset >= packed.length) return index
            chunkLength = packed[offset].code
        }
    }

    private fun decodeString(id: Int, seed: Int, salt: Int): String {
        // The id and salt pick a slot by XOR with a constant; the slot must fall inside the
        // 32-entry arrays, or the lookup throws an index exception.
        val slot = (id xor salt xor 0x6b2e) and 0xffff
        // Each slot is decoded once and then served from decodedStrings.
        if (decodedStrings[slot] == null) {
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the entry's first character picks a shift from this fixed table, and
            // that shift offsets both starting keys.
            val shift = when (chars[0].code and 0xff) {
                0 -> 152; 1 -> 161; 2 -> 196; 3 -> 235; 4 -> 254; 5 -> 237; 6 -> 167; 7 -> 156
                8 -> 163; 9 -> 28; 10 -> 241; 11 -> 6; 12 -> 149; 13 -> 126; 14 -> 132; 15 -> 110
                16 -> 216; 17 -> 114; 18 -> 88; 19 -> 99; 20 -> 158; 21 -> 123; 22 -> 175; 23 -> 9
                24 -> 119; 25 -> 125; 26 -> 174; 27 -> 197; 28 -> 165; 29 -> 89; 30 -> 160; 31 -> 246
                32 -> 63; 33 -> 173; 34 -> 185; 35 -> 234; 36 -> 251; 37 -> 64; 38 -> 59; 39 -> 54
                40 -> 128; 41 -> 74; 42 -> 162; 43 -> 118; 44 -> 105; 45 -> 239; 46 -> 12; 47 -> 41
                48 -> 213; 49 -> 250; 50 -> 8; 51 -> 135; 52 -> 104; 53 -> 230; 54 -> 182; 55 -> 133
                56 -> 42; 57 -> 236; 58 -> 179; 59 -> 141; 60 -> 78; 61 -> 7; 62 -> 15; 63 -> 93
                64 -> 38; 65 -> 0; 66 -> 219; 67 -> 232; 68 -> 201; 69 -> 106; 70 -> 252; 71 -> 188
                72 -> 102; 73 -> 39; 74 -> 113; 75 -> 60; 76 -> 40; 77 -> 244; 78 -> 10; 79 -> 150
                80 -> 155; 81 -> 206; 82 -> 112; 83 -> 17; 84 -> 87; 85 -> 75; 86 -> 217; 87 -> 212
                88 -> 147; 89 -> 172; 90 -> 140; 91 -> 191; 92 -> 137; 93 -> 5; 94 -> 14; 95 -> 36
                96 -> 218; 97 -> 25; 98 -> 22; 99 -> 157; 100 -> 51; 101 -> 69; 102 -> 1; 103 -> 33
                104 -> 138; 105 -> 186; 106 -> 136; 107 -> 247; 108 -> 84; 109 -> 11; 110 -> 199; 111 -> 159
                112 -> 178; 113 -> 48; 114 -> 129; 115 -> 85; 116 -> 192; 117 -> 205; 118 -> 24; 119 -> 245
                120 -> 184; 121 -> 44; 122 -> 221; 123 -> 177; 124 -> 49; 125 -> 143; 126 -> 62; 127 -> 100
                128 -> 193; 129 -> 228; 130 -> 77; 131 -> 220; 132 -> 181; 133 -> 238; 134 -> 145; 135 -> 189
                136 -> 43; 137 -> 146; 138 -> 164; 139 -> 233; 140 -> 29; 141 -> 47; 142 -> 253; 143 -> 58
                144 -> 195; 145 -> 27; 146 -> 226; 147 -> 79; 148 -> 242; 149 -> 86; 150 -> 240; 151 -> 176
                152 -> 31; 153 -> 153; 154 -> 80; 155 -> 57; 156 -> 208; 157 -> 19; 158 -> 243; 159 -> 222
                160 -> 26; 161 -> 209; 162 -> 34; 163 -> 21; 164 -> 2; 165 -> 46; 166 -> 53; 167 -> 121
                168 -> 32; 169 -> 115; 170 -> 187; 171 -> 131; 172 -> 122; 173 -> 204; 174 -> 198; 175 -> 139
                176 -> 255; 177 -> 73; 178 -> 52; 179 -> 70; 180 -> 71; 181 -> 16; 182 -> 98; 183 -> 37
                184 -> 171; 185 -> 116; 186 -> 90; 187 -> 194; 188 -> 229; 189 -> 66; 190 -> 18; 191 -> 111
                192 -> 142; 193 -> 101; 194 -> 154; 195 -> 151; 196 -> 107; 197 -> 166; 198 -> 169; 199 -> 249
                200 -> 61; 201 -> 214; 202 -> 82; 203 -> 103; 204 -> 134; 205 -> 50; 206 -> 109; 207 -> 81
                208 -> 231; 209 -> 55; 210 -> 225; 211 -> 148; 212 -> 211; 213 -> 224; 214 -> 117; 215 -> 67
                216 -> 45; 217 -> 227; 218 -> 180; 219 -> 200; 220 -> 56; 221 -> 3; 222 -> 97; 223 -> 23
                224 -> 13; 225 -> 72; 226 -> 65; 227 -> 20; 228 -> 120; 229 -> 76; 230 -> 248; 231 -> 95
                232 -> 210; 233 -> 94; 234 -> 108; 235 -> 170; 236 -> 168; 237 -> 203; 238 -> 83; 239 -> 215
                240 -> 183; 241 -> 30; 242 -> 92; 243 -> 96; 244 -> 35; 245 -> 144; 246 -> 68; 247 -> 4
                248 -> 124; 249 -> 207; 250 -> 91; 251 -> 223; 252 -> 202; 253 -> 130; 254 -> 190
                else -> 127
            }
            // Example: mixed 0x1234 with shift 60 gives evenKey 52 - 60 = -8, wrapped to 248, and
            // oddKey 18 - 60 = -42, wrapped to 214.
            val mixed = seed xor salt
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Each key is rotated right by three bits within a byte and then mixed with
                    // the character it just produced, so each decoded character depends on the
                    // earlier characters at the same parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The result is interned and cached, so later calls with the same slot return the same
            // instance without decoding again.
            decodedStrings[slot] = String(chars).intern()
        }
        return decodedStrings[slot]!!
    }

}
