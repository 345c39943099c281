/*
 * Opens an IDE dialog on the host by name: processExternalCommandLineBlock compares the requested
 * name with strings produced by decodeString and then opens the plugin manager, opens the full
 * settings dialog, invokes one of three actions, or reports an error. buildEncodedStrings fills
 * encodedStrings once, when the file initialises. decodeString turns a slot of encodedStrings into
 * text on first use and caches it in decodedStrings. Every decodeString call must address a slot
 * that buildEncodedStrings filled, or the non-null assertion throws.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.getApplication

private val encodedStrings: Array<String?> = buildEncodedStrings()

/**
 * Lazy cache indexed the same way as encodedStrings, so each slot is decoded at most once and
 * later calls return the stored string.
 */
private val decodedStrings = arrayOfNulls<String>(17)

// Per-string key shift, selected by the first encoded character
private val decodeShifts = intArrayOf(
    179, 185, 209, 143, 217, 111, 163, 222, 110, 168,
    89, 184, 6, 254, 47, 127, 77, 187, 241, 246,
    154, 23, 182, 67, 14, 118, 119, 193, 112, 170,
    17, 19, 242, 249, 190, 21, 52, 189, 191, 197,
    196, 113, 220, 56, 124, 225, 141, 129, 99, 51,
    147, 10, 32, 72, 140, 123, 49, 75, 224, 34,
    101, 108, 115, 164, 12, 195, 13, 70, 43, 158,
    153, 149, 210, 205, 227, 201, 211, 26, 79, 64,
    162, 38, 252, 24, 109, 180, 73, 45, 54, 39,
    94, 237, 165, 121, 236, 208, 138, 231, 16, 97,
    9, 169, 204, 58, 240, 235, 199, 100, 212, 95,
    46, 4, 81, 22, 230, 234, 27, 76, 137, 53,
    142, 104, 60, 65, 82, 135, 33, 15, 126, 145,
    174, 122, 244, 50, 228, 55, 155, 102, 243, 130,
    148, 87, 131, 63, 80, 83, 216, 88, 128, 116,
    48, 215, 107, 144, 96, 93, 29, 239, 248, 136,
    192, 255, 20, 85, 186, 194, 139, 250, 172, 150,
    69, 103, 59, 175, 62, 213, 166, 156, 120, 66,
    40, 92, 98, 90, 117, 0, 11, 5, 106, 253,
    177, 202, 31, 114, 134, 68, 171, 200, 36, 203,
    229, 167, 37, 173, 74, 160, 218, 157, 161, 245,
    7, 25, 42, 30, 232, 159, 3, 223, 221, 105,
    41, 198, 219, 8, 207, 1, 57, 18, 181, 28,
    125, 176, 78, 86, 238, 178, 91, 61, 44, 183,
    151, 2, 71, 233, 146, 188, 152, 226, 132, 247,
    206, 133, 84, 35, 251, 214
)


internal suspend fun ShowDialogStarter.processExternalCommandLineBlock(requestedDialog: String?): CliResult {
    // Only the low 32 bits survive toInt(), and that value is passed as key2 to every decodeString
    // call in this function.
    val keySeed = 105673739136609L
    val hostSettings = UnattendedHostRemoteControlHandler.getForwardedPortUiData()
    when (requestedDialog) {
        // A null requestedDialog equals none of these branch strings, so it always falls through
        // to the else branch.
        decodeString(-363778161, 363787392, keySeed.toInt())-> {
            // getServiceAsync suspends until the ProjectManager service is available; the default
            // project is used, not any open one.
            val project = (getApplication() as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
            val configurable = PluginManagerConfigurable()
            try {
                ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
            } finally {
                // Runs even if editConfigurable throws, so the configurable's UI resources are
                // always released.
                configurable.disposeUIResources()
            }
            return CliResult.OK
        }
        
        decodeString(-363778164, -363772898, keySeed.toInt())-> {
            invokeAction(decodeString(-363778169, 363788558, keySeed.toInt()))
            return CliResult.OK
        }
        
        decodeString(-363778163, -363788202, keySeed.toInt())-> {
            invokeAction(decodeString(-363778172, -363787360, keySeed.toInt()))
            return CliResult.OK
        }
        
        decodeString(-363778166, -363789017, keySeed.toInt())-> {
            invokeAction(decodeString(-363778171, -363788794, keySeed.toInt()))
            return CliResult.OK
        }
        
        decodeString(-363778162, -363778812, keySeed.toInt())-> {
            val project = (getApplication() as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
            ShowSettingsUtil.getInstance().showSettingsDialog(
                project,
                *ShowSettingsUtilImpl.getConfigurableGroups(project, true)
            )
            return CliResult.OK
        }
        else ->
            run {
                // When requestedDialog is null, a separately decoded fallback string is formatted
                // into the message instead.
                val error = CodeWithMeUnattendedHostBundle.message(
                    decodeString(-363778174, 363781307, keySeed.toInt()),
                     requestedDialog ?: decodeString(-363778173, 363778607, keySeed.toInt())
                )
                Messages.showErrorDialog(
                    error,
                    CommonBundle.message(decodeString(-363778176, -363783399, keySeed.toInt()))
                )
                // Exit code 1 carries the same text that the error dialog showed.
                return CliResult(1, error)
            }
    }
}

// Unpacks length-prefixed chunks of two blobs, each chunk XOR-masked with a blob key
private fun buildEncodedStrings(): Array<String?> {
    // Holds one interned string per chunk, in the order the chunks appear across both blobs.
    val strings = arrayOfNulls<String>(17)
    var count = 0
    var blob = ""
    var chunkLength = 8
    var key = 68
    var position = -1
    var lastBlob = false
    while (true) {
        // Steps past the length character; on the first pass this moves position from -1 to 0,
        // where the first chunk begins.
        position++
        val chunk = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
            // The mask cycles with period 7, so chunk index 9 uses 9 % 7 = 2, giving mask 13, and
            // with key 68 the XOR value is 68 xor 13 = 73.
            val mask = when (index % 7) {
                0 -> 38
                1 -> 42
                2 -> 13
                3 -> 100
                4 -> 44
                5 -> 113
                else -> 44
            }
            chunk[index] = (chunk[index].code xor (key xor mask)).toChar()
            index++
        } while (index < chunk.size)
        strings[count++] = String(chunk).intern()
        // position now points at the character that holds the next chunk's length, which the next
        // loop pass skips.
        position += chunkLength
        if (position < blob.length) {
            chunkLength = blob[position].code
            continue
        }
        if (lastBlob) {
            break
        }
        // The first blob is exhausted, so the loop switches to the second blob with a fixed first
        // chunk length of 2 and key 47, and it stops after that blob.
        blob = ""
        chunkLength = 2
        key = 47
        position = -1
        lastBlob = true
    }
    return strings
}

@Suppress("NAME_SHADOWING")
private fun decodeString(key1: Int, offset: Int, key2: Int): String {
    // Only the low 16 bits of the combined XOR are kept, and the result selects the cache and
    // source slot.
    val i = (key1 xor key2 xor 0xffffc1ef.toInt()) and 0xffff
    if (decodedStrings[i] == null) {
        val encoded = encodedStrings[i]!!.toCharArray()
        val keyShift = decodeShifts[encoded[0].code and 0xff]
        val base = offset xor key2
        // The shift comes from the first encoded character; subtracting it and wrapping keeps the
        // result in 0..255. For example, a low byte of 5 with a shift of 10 gives -5 + 256 = 251.
        var key1 = (base and 0xff) - keyShift
        if (key1 < 0) {
            key1 += 256
        }
        var key2 = ((base and 0xffff) ushr 8) - keyShift
        if (key2 < 0) {
            key2 += 256
        }
        for (offset in encoded.indices) {
            if (offset % 2 == 0) {
                encoded[offset] = (encoded[offset].code xor key1).toChar()
                // Even and odd positions use separate keys. Each key is rotated right by 3 bits
                // within a byte and then XORed with the character just decoded, so every output
                // character depends on all earlier ones in its position class.
                key1 = (((key1 ushr 3) or (key1 shl 5)) xor encoded[offset].code) and 0xff
            } else {
                encoded[offset] = (encoded[offset].code xor key2).toChar()
                key2 = (((key2 ushr 3) or (key2 shl 5)) xor encoded[offset].code) and 0xff
            }
        }
        decodedStrings[i] = String(encoded).intern()
    }
    return decodedStrings[i]!!
}
