/*
 * Checks whether a forwarded port can be added alongside the ports already forwarded, and returns
 * a PortForwardingResult describing the first problem found or null when the port passes.
 * validatePort picks a validator by configuration kind. Global or per-client direct ports and
 * per-client reversed ports each get a range check, then a duplicate check against filtered
 * existing ports, then a cycle check. Exposed ports get only the range check. Message texts come
 * from decryptString, which reads the table that unpackStrings builds once when the object is
 * initialised and caches each decoded entry.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
    // XOR mask applied while unpacking the encoded string constants
    private val unpackMask = intArrayOf(45, 34, 82, 49, 4, 68, 10)

    // Per-string key offsets, selected by the first character of an encoded string
    private val slotKeys = intArrayOf(
        176, 85, 168, 32, 192, 121, 5, 171, 100, 4, 118, 188, 228, 103, 203, 250,
        14, 33, 41, 144, 31, 185, 242, 129, 237, 120, 21, 0, 214, 139, 195, 40,
        133, 179, 215, 10, 7, 128, 253, 241, 36, 25, 106, 94, 35, 159, 38, 155,
        110, 55, 154, 44, 49, 224, 166, 246, 140, 199, 47, 206, 132, 208, 165, 70,
        216, 234, 200, 93, 6, 97, 56, 238, 113, 178, 19, 80, 190, 104, 231, 138,
        90, 88, 48, 123, 223, 17, 43, 124, 220, 201, 245, 29, 161, 51, 66, 182,
        57, 59, 183, 211, 2, 255, 145, 13, 75, 193, 227, 122, 37, 191, 18, 81,
        8, 146, 239, 186, 226, 87, 24, 197, 16, 61, 71, 95, 126, 78, 63, 217,
        210, 101, 240, 153, 107, 254, 86, 180, 225, 45, 163, 151, 111, 116, 92, 167,
        204, 130, 60, 68, 15, 236, 213, 209, 12, 173, 117, 98, 1, 175, 170, 67,
        177, 174, 50, 198, 232, 164, 218, 235, 89, 64, 156, 158, 114, 248, 105, 148,
        150, 42, 11, 141, 219, 251, 30, 20, 69, 147, 77, 96, 3, 58, 247, 202,
        196, 221, 26, 99, 143, 131, 72, 46, 127, 28, 152, 102, 244, 184, 125, 134,
        149, 23, 82, 252, 229, 54, 39, 65, 172, 135, 34, 53, 181, 91, 119, 230,
        136, 79, 233, 73, 112, 142, 212, 189, 207, 62, 109, 108, 160, 249, 83, 76,
        84, 187, 9, 52, 205, 27, 74, 194, 222, 162, 243, 115, 22, 169, 137, 157
    )

    /**
     * Filled once during object initialisation with eight entries, indexed by the slot that
     * decryptString computes.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to encodedStrings; an entry stays null until decryptString first decodes that
     * slot.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(8)

    private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

    /**
     * Returns null when the port is acceptable; any non-null result is the reason to reject it,
     * and it is logged at debug level before being returned.
     */
    fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
        val stringKey = 29425870428197L.toInt()
        val configuration = port.configuration
        // Branch order matters: a configuration matching both the direct and the reversed
        // predicates takes the direct branch. A configuration matching none of the predicates
        // throws IllegalStateException, with its class name appended to the message.
        val result = when {
            configuration.isGlobalForwardedPort || configuration.isPerClientDirectForwardedPort -> validateDirectPort(ports, port)
            configuration.isPerClientReversedForwardedPort -> validateReversePort(ports, port)
            configuration.isExposedPort -> validateExposedPort(port)
            else -> error(decryptString(-1049477490 - -356, -1049477490 - -8437, stringKey) + configuration::class.simpleName)
        }
        logger.debug { decryptString(-1049477490 - -357, 1049477490 + 9734, stringKey) + result }
        return result
    }

    /**
     * Shared by all three validators, so every kind of port is range-checked first. An
     * out-of-range number yields PortOutOfValidRange carrying both the number and the allowed
     * range; an in-range number yields null.
     */
    fun validatePortInRange(portNumber: Int): PortForwardingResult? {
        val validPortsRange = PortForwardingConfiguration.validPortsRange
        if (portNumber !in validPortsRange) {
            return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
        }
        return null
    }

    /**
     * Checks run in a fixed order and return at the first failure: range, then an existing port
     * with the same target number, then a cycle. A port that fails several checks therefore
     * reports only the earliest one.
     */
    private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
        val stringKey = 43346116080896L.toInt()
        // Precondition set by validatePort's dispatch; a call with another configuration kind
        // throws IllegalArgumentException, naming the configuration class.
        require(forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) {
            decryptString(-1306112550 - 15113, -1306112550 - -4720, stringKey) + forwardedPort.configuration.javaClass.simpleName
        }
        val portNumber = forwardedPort.targetPortNumber
        val errorType = validatePortInRange(portNumber)
        if (errorType != null) {
            return errorType
        }
        // Any match from the backend filter for this target number makes the new port a duplicate,
        // whatever the match's own settings.
        val forwardedPortsWithTargetPortNumber = ForwardedPortsFilter.filterBackendForwardedPorts(ports, portNumber)
        if (forwardedPortsWithTargetPortNumber.isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(portNumber)
        }
        if (isBackendCyclicForwarding(ports, portNumber)) {
            return PortForwardingResult.CyclicForwardingError(portNumber)
        }
        return null
    }

    /**
     * Mirror of validateDirectPort for reversed ports: it uses the frontend filter and the
     * frontend cycle check, with the same early-return order.
     */
    private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
        val stringKey = 12055700166610L.toInt()
        require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
            decryptString(273018810 + 16456, -273018810 + -33921, stringKey) + forwardedPort.configuration.javaClass.simpleName
        }
        val portNumber = forwardedPort.targetPortNumber
        val errorType = validatePortInRange(portNumber)
        if (errorType != null) {
            return errorType
        }
        // Duplicates are looked up with the frontend filter here, where direct ports use the
        // backend filter.
        val forwardedPortsWithTargetPortNumber = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, portNumber)
        if (forwardedPortsWithTargetPortNumber.isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(portNumber)
        }
        if (isFrontendCyclicForwarding(ports, portNumber)) {
            return PortForwardingResult.CyclicForwardingError(portNumber)
        }
        return null
    }

    /**
     * Exposed ports skip the duplicate and cycle checks, so only an out-of-range target number can
     * reject them.
     */
    private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
        val stringKey = 101738521240401L.toInt()
        require(forwardedPort.configuration.isExposedPort) {
            decryptString(664000620 + 60438, 664131690 - 56389, stringKey) + forwardedPort.configuration::class.simpleName
        }
        val targetPortNumber = forwardedPort.targetPortNumber
        return validatePortInRange(targetPortNumber)
    }

    private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        if (isBackendCyclicForwarding(ports, portNumber)) {
            return true
        }
        return isFrontendCyclicForwarding(ports, portNumber)
    }

    /**
     * Collects DIRECT ports whose target is portNumber and REVERSED ports whose counterpart is
     * portNumber, then tests every pair. If either list is empty, no pair can form a loop, so the
     * method returns false early.
     */
    private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        val directPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)
        if (directPorts.isEmpty()) {
            return false
        }
        val reversePorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber)
        if (reversePorts.isEmpty()) {
            return false
        }
        var isCycle = false
        // The break leaves only the inner loop; the outer loop keeps running, but once isCycle is
        // true it stays true.
        for (directPort in directPorts) {
            for (reversePort in reversePorts) {
                if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
                    isCycle = true
                    break
                }
            }
        }
        return isCycle
    }

    /**
     * Same pairing as the backend check with the roles swapped: DIRECT ports are matched on their
     * counterpart number and REVERSED ports on their target number.
     */
    private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        val directPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)
        if (directPorts.isEmpty()) {
            return false
        }
        val reversePorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)
        if (reversePorts.isEmpty()) {
            return false
        }
        var isCycle = false
        for (directPort in directPorts) {
            for (reversePort in reversePorts) {
                if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
                    isCycle = true
                    break
                }
            }
        }
        return isCycle
    }

    /**
     * A pair loops when each port's target is the other's counterpart. For example, direct target
     * 8080 with counterpart 9090 and reverse target 9090 with counterpart 8080 returns true. If
     * only one side matches, the result is false.
     */
    private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
        if (directPort.targetPortNumber == reversePort.counterpartPortNumber) {
            return directPort.counterpartPortNumber == reversePort.targetPortNumber
        }
        return false
    }

    // Unpacks the length-prefixed encoded string constants from two data blocks
    private fun unpackStrings(): Array<String?> {
        val result = arrayOfNulls<String>(8)
        var count = 0
        var data = ""
        var length = data.length
        var chunkLength = 5
        var offset = -1
        var seed = 29
        var secondBlock = false
        // Each pass decodes one chunk and stores it. The first chunk's length is preset; after
        // that, the character right after a chunk gives the next chunk's length, and the offset++
        // at the top of the next pass skips that length character.
        while (true) {
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            var pos = 0
            do {
                // Each character is XORed with the block seed combined with a mask entry that
                // cycles every seven positions, so position 7 reuses mask[0].
                chars[pos] = (chars[pos].code xor (seed xor unpackMask[pos % 7])).toChar()
                pos++
            } while (pos < chars.size)
            result[count++] = String(chars).intern()
            offset += chunkLength
            // Worked case: with chunkLength 5 starting at offset 0, characters 0..4 are decoded,
            // offset becomes 5, data[5] supplies the next length, and the next chunk starts at
            // offset 6.
            if (offset < length) {
                chunkLength = data[offset].code
                continue
            }
            if (secondBlock) {
                break
            }
            // When the first block is exhausted, parsing restarts on the second block with seed 80
            // and a preset first chunk length of 'C'.code, which is 67. The loop ends only after
            // the second block runs out.
            secondBlock = true
            data = ""
            length = data.length
            chunkLength = 'C'.code
            offset = -1
            seed = 80
        }
        return result
    }

    // Decodes the string constant selected by index and key, caching the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
        // The slot must land in 0..7, the size of both string arrays; callers pick index and key
        // so that it does.
        val slot = (index xor key xor 0xffffe7d5.toInt()) and 0xffff
        if (decodedStrings[slot] == null) {
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the first stored character selects a per-string offset, which is
            // subtracted from both starting keys.
            val offset = slotKeys[chars[0].code and 0xff]
            val mixed = seed xor key
            // Subtraction can go negative, so 256 is added to keep the key in 0..255. For example,
            // a low byte of 10 minus an offset of 30 gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys taken from the low and high bytes
            // of seed xor key.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by three bits within a byte, then mixed with the
                    // character just decoded, so every later character depends on all earlier
                    // ones; rotating 1 gives 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Later calls with the same slot return this cached string without decoding again.
            decodedStrings[slot] = String(chars).intern()
        }
        return decodedStrings[slot]!!
    }
}
