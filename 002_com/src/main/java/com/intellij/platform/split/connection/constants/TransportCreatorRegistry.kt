/*
 * Starts every registered transport creator in parallel and returns whichever TransportInfo first
 * completes a shared future, or fails when none does within the configured connect timeout.
 * connect snapshots the creator list, launches one ConnectionAttemptJob per creator on the
 * connection coroutine scope, and then awaits the future. The jobs call back through the companion
 * helpers registerTransportFor, checkTransportReadyFor and finishCreator, and finishCreator fails
 * the future once every attempt has finished. Log texts are held as encoded table entries that
 * decode() turns into strings on first use and caches. Connection ids come from one counter that
 * all instances share.
 */
package com.intellij.platform.split.connection.constants

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.config.keys.ConnectionConfig
import com.intellij.platform.split.connection.client.coroutines.ConnectionCoroutines
import com.intellij.platform.split.connection.socket.protocol.packets.ConnectionPackets
import com.intellij.platform.split.connection.socket.protocol.packets.ReadinessFrame
import com.intellij.platform.split.connection.errors.ChannelException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class TransportCreatorRegistry(private val lifetime: Lifetime) : TransportCreatorSource {
    private val creators: ConcurrentList<Endpoint> = ContainerUtil.createConcurrentList()

    /**
     * Reads the companion counter, so it reflects connect calls on every registry in the process,
     * not only this one.
     */
    val counter: Int get() = connectionIds.get()

    /**
     * toList returns a copy, so later additions do not show up in a list the caller already holds.
     */
    override fun getCreators(): List<Endpoint> = creators.toList()
    override fun addCreator(creator: Endpoint) {
        creators.add(creator)
    }
    override fun addCreators(creators: List<Endpoint>) {
        // Here creators is the parameter, which shadows the field, so each element goes through
        // addCreator into the field.
        creators.forEach(::addCreator)
    }

    override fun getCreatorsByType(transportType: TransportType): List<Endpoint> {
        return creators.filter { it.transportType() == transportType }
    }

    /**
     * The lifetime parameter shadows the field and only drives the termination log; the attempts
     * are bound to this.lifetime instead.
     */
    override suspend fun connect(lifetime: Lifetime): TransportInfo {
        // toInt keeps the low 32 bits of the literal; decode() combines this salt with each id to
        // choose a table slot.
        val salt = 56075262258L.toInt()
        val log = ConnectionLog.logger()
        log.info(decode(240775590 - 65299, -240644520 - 38579, salt) + creators.size)

        // An empty registry fails before a connection id is taken, so the counter does not
        // advance.
        if (creators.isEmpty()) {
            throw ChannelException(decode(240775590 - 65302, 240644520 + 59241, salt))
        }

        val resultFuture = CompletableFuture<TransportInfo>()
        // Nested in the registry's lifetime, so ending the registry also ends the attempts;
        // finishCreator terminates it when an attempt finishes.
        val registrationLifetime = this.lifetime.createNested()
        // getAndIncrement hands out the old value: the first connect gets 0, the next 1.
        val connectionId = connectionIds.getAndIncrement()
        val logPrefix = decode(240775590 - 65301, -240644520 - 41500, salt) + connectionId

        lifetime.onTermination { logDebugMessage(logPrefix) }

        // Shared by all attempts of this call; finishCreator compares it with the creator count.
        val finishedCount = AtomicInteger(0)

        // Iterates a snapshot, so a creator added while the loop runs gets no attempt in this
        // call.
        creators.toList().forEach { creator ->
            val connectionName = creator.transportType().stringId
            val creatorLogPrefix = decode(240775590 - 65288, -240644520 - 49946, salt) + connectionName +
                decode(240775590 - 65287, -240644520 - 46046, salt) + connectionId
            val l = ConnectionLog.logger()
            if (l.isDebugEnabled) {
                l.debug(creatorLogPrefix + decode(240775590 - 65290, -240644520 - 36678, salt) + creator.name)
            }
            // launch returns at once; the attempts run in the shared connection scope rather than
            // as children of the caller's coroutine.
            ConnectionCoroutines.getInstance().scope().launch(ConnectionCoroutines.dispatcher()) {
                ConnectionAttemptJob(registrationLifetime, creator, creatorLogPrefix, connectionId,
                    this@TransportCreatorRegistry, resultFuture, finishedCount, logPrefix).run()
            }
        }

        val timeout = ConnectionConfig.connectTimeout().value()

        log.info(logPrefix + decode(240775590 - 65289, -240644520 - 61588, salt) + timeout +
            decode(240775590 - 65292, 240644520 + 38684, salt))

        // Returns null when the timeout elapses; await rethrows the cause if finishCreator
        // completed the future exceptionally, so a total failure surfaces before the timeout.
        val result = kotlinx.coroutines.withTimeoutOrNull(timeout) {
            resultFuture.await()
        }

        // A timeout raises IllegalStateException from checkNotNull, not ChannelException.
        checkNotNull(result) { decode(240775590 - 65291, -240644520 - 62730, salt) + timeout }
        log.info(logPrefix + decode(240775590 - 65294, -240644520 - 48714, salt) + result.name)
        return result
    }

    private fun registerTransport(creatorLogPrefix: String, transportInfo: TransportInfo) {
        val salt = 26099267342040L.toInt()
        val logMessage = ConnectionLog.logger()
        logMessage.info(creatorLogPrefix + decode(-1248834960 - 58628, -1248834960 - 53893, salt) + transportInfo.name)
        // The transport's connection parameters are packed into one packet and sent on that
        // transport's own channel.
        val container = ConnectionPackets.Factory.create(transportInfo.connectionParameters())
        transportInfo.packetChannel().send(container)
    }

    private suspend fun checkTransportReady(creatorLogPrefix: String, transportInfo: TransportInfo): Boolean {
        val salt = 122692246993658L.toInt()
        val logger = ConnectionLog.logger()
        val timeout = ConnectionConfig.packetTimeout().value()
        logger.info(creatorLogPrefix + decode(-2083750860 - 27365, -2083750860 - 22388, salt) + transportInfo.name +
            decode(-2083750860 - 27368, -2083750860 - 21369, salt) + timeout)
        // Waits for exactly one packet, bounded by the packet timeout rather than the connect
        // timeout.
        val packet = withTimeoutOrNull(timeout) { transportInfo.packetChannel().receive() }
        if (packet == null) {
            if (logger.isDebugEnabled) {
                logger.debug(creatorLogPrefix + decode(-2083750860 - 27367, 2083750860 + 244, salt) + timeout)
            }
            return false
        }
        // Any packet other than a ReadinessFrame counts as not ready; it is logged as a warning
        // but not rethrown.
        if (packet !is ReadinessFrame) {
            ConnectionLog.logger().warn(creatorLogPrefix + decode(-2083750860 - 27370, -2083750860 - 15043, salt) + packet)
            return false
        }
        return packet.isReady()
    }

    private fun logDebugMessage(logPrefix: String) {
        val salt = 129581477652355L.toInt()
        val l = ConnectionLog.logger()
        if (l.isDebugEnabled) l.debug(logPrefix + decode(-1980598770 - 59869, -1980598770 - 32052, salt))
    }

    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Builds the table of encoded string entries; each entry is decoded on first use by decode().
        init {
            // Holds 27 slots, so the id and salt given to decode() must map to a slot from 0 to
            // 26.
            val table = arrayOfNulls<String>(27)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 21
            var offset = -1
            var key = 86
            var lastPart = false
            // Each pass cuts the data into chunks; the character just before a chunk gives that
            // chunk's length, and the offset++ at the top skips it.
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    val mask = when (index % 7) {
                        0 -> 6
                        1 -> 8
                        2 -> 83
                        3 -> 58
                        4 -> 16
                        5 -> 19
                        else -> 84
                    }
                    // Each character is XORed with key XOR a mask that cycles through seven values
                    // by position within the chunk.
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                table[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < length) {
                    chunkLength = data[offset].code
                    continue
                }
                if (lastPart) {
                    break
                }
                // After the first data runs out, a second pass starts with key 5, and lastPart
                // ends the loop once that pass is consumed.
                data = ""
                length = data.length
                chunkLength = 21
                offset = -1
                key = 5
                lastPart = true
            }
            encodedStrings = table
            decodedStrings = arrayOfNulls(27)
        }

        /**
         * Lives in the companion, so ids stay distinct across all registry instances.
         */
        private val connectionIds = AtomicInteger(0)

        // Key substitution table, indexed by the low byte of an entry's first character.
        private val decodeShifts = intArrayOf(
            251, 131, 241, 83, 214, 191, 156, 89, 236, 220,
            96, 8, 32, 103, 102, 130, 177, 159, 124, 170,
            73, 86, 114, 6, 187, 109, 45, 139, 163, 148,
            168, 22, 197, 182, 41, 226, 254, 228, 10, 37,
            201, 133, 132, 206, 203, 126, 212, 152, 165, 166,
            181, 185, 246, 14, 99, 72, 155, 160, 61, 235,
            101, 62, 105, 107, 255, 55, 64, 54, 49, 16,
            142, 121, 195, 19, 51, 63, 12, 81, 106, 123,
            202, 243, 144, 117, 71, 75, 93, 171, 204, 205,
            100, 140, 215, 179, 52, 18, 82, 253, 94, 218,
            183, 252, 234, 129, 119, 15, 128, 24, 134, 137,
            46, 98, 242, 158, 232, 27, 233, 118, 173, 84,
            208, 92, 110, 30, 174, 146, 230, 95, 240, 57,
            225, 135, 85, 1, 17, 120, 145, 198, 40, 188,
            147, 74, 122, 162, 113, 238, 56, 115, 127, 211,
            154, 39, 190, 38, 143, 237, 136, 44, 116, 69,
            184, 88, 48, 209, 58, 138, 178, 222, 112, 151,
            2, 186, 176, 11, 189, 229, 67, 213, 43, 167,
            153, 26, 9, 53, 50, 33, 164, 192, 36, 111,
            180, 149, 194, 239, 90, 104, 227, 77, 47, 219,
            60, 172, 76, 34, 59, 108, 66, 7, 68, 247,
            0, 200, 248, 223, 161, 20, 5, 169, 125, 196,
            65, 31, 224, 4, 13, 28, 221, 79, 245, 3,
            207, 217, 193, 157, 70, 244, 87, 80, 249, 231,
            21, 150, 199, 25, 210, 175, 29, 250, 91, 216,
            78, 141, 97, 35, 42, 23
        )

        // Decodes (and caches) the string table entry selected by the given keys.
        private fun decode(id: Int, seed: Int, salt: Int): String {
            // XOR with the salt and a constant, masked to 16 bits, gives the index shared by
            // encodedStrings and decodedStrings.
            val slot = (id xor salt xor 0x6ba4) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // Masking the first character to its low byte keeps the index in 0..255, inside
                // the 256-entry shift table.
                val shift = decodeShifts[chars[0].code and 0xff]
                val mixed = seed xor salt
                // The low byte of seed XOR salt, minus the shift, wrapped into 0..255: a low byte
                // of 10 with shift 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The same is done with the second byte of the mixed value to get the key for odd
                // positions.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and XORed with the character
                        // just decoded, so each character's key depends on the earlier characters
                        // of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // The result is cached, so later calls for the same slot skip the decoding loop.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }

        /**
         * These companion wrappers give ConnectionAttemptJob access to the registry's private
         * methods.
         */
        internal fun registerTransportFor(registry: TransportCreatorRegistry, prefix: String, transport: TransportInfo) = registry.registerTransport(prefix, transport)
        internal suspend fun checkTransportReadyFor(registry: TransportCreatorRegistry, prefix: String, transport: TransportInfo) = registry.checkTransportReady(prefix, transport)

        internal fun finishCreator(finishedCount: AtomicInteger, creatorsRegistry: TransportCreatorRegistry, resultFuture: CompletableFuture<TransportInfo>, logPrefix: String, connectionId: Int, creatorLogPrefix: String, creator: Endpoint, registrationLifetime: LifetimeDefinition) {
            val salt = 19977224390382L.toInt()
            val l2 = ConnectionLog.logger()
            if (l2.isDebugEnabled) {
                l2.debug(creatorLogPrefix + decode(1331540130 - 17221, -1331540130 + 13415, salt) + creator.name)
            }
            // With three creators, the third call here returns 3 and fails the future; calls
            // before that only count.
            val finishedCountValue = finishedCount.incrementAndGet()
            // Terminates the shared registration lifetime on every finished attempt, not only the
            // last one.
            registrationLifetime.terminate(true)

            // Compares with the live creator list, not the snapshot that connect iterated over.
            if (finishedCountValue == creatorsRegistry.creators.size) {
                // completeExceptionally does nothing if a job has already completed the future
                // with a transport.
                resultFuture.completeExceptionally(ChannelException(logPrefix +
                    decode(1331540130 - 17232, 1331540130 - 18885, salt) + creatorsRegistry.creators.size +
                    decode(1331540130 - 17231, 1331540130 - 16897, salt) + connectionId +
                    decode(1331540130 - 17234, -1331540130 + 29966, salt)))
            }
        }
    }
}
