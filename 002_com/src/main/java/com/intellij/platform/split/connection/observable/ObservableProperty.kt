package com.intellij.platform.split.connection.observable

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow

/**
 * Represents an observable property that holds a [ConnectionEvent].
 *
 * This property provides a thread-safe API for getting, setting, and observing changes to its value.
 * It starts as [IdleState] and follows a fixed set of state transition rules:
 *
 * - Setting the value it already holds is ignored.
 * - Setting [IdleState] always results in an [IllegalStateException].
 * - From Idle or Connected the value may move to any other state.
 * - From Active, setting Active or Closed is ignored; anything else results in an [IllegalStateException].
 * - From Disposed, setting Closed or Disposed is ignored; anything else results in an [IllegalStateException].
 * - From Closed, setting Closed is ignored; anything else results in an [IllegalStateException].
 */
class ObservableProperty : IProperty<ConnectionEvent>, IPropertyViewWithFlow<ConnectionEvent> {
    private val lock = ReentrantLock()

    private var current: ConnectionEvent = IdleState

    /**
     * Gets or sets the current value of the property.
     * The setter performs state transition validation.
     */
    override var value: ConnectionEvent
        get() = current
        set(newValue) {
            if (updateValue(newValue)) {
                changeSignal.fire(newValue)
            }
        }

    /**
     * Sets the value of the property.
     * This is equivalent to using the value property's setter.
     *
     * @param newValue The new value to set.
     */
    override fun set(newValue: ConnectionEvent) {
        value = newValue
    }

    /**
     * Tries to set a new value for the property.
     * The update is only attempted while the current value is [IdleState] or [ConnectedState].
     * If the update is successful, the change is propagated to all observers.
     *
     * @param newValue The new value to try to set.
     * @return `true` if the value was successfully updated, `false` otherwise.
     */
    fun trySetValue(newValue: ConnectionEvent): Boolean {
        val changed = lock.withLock {
            if (value == IdleState || value == ConnectedState) {
                updateValue(newValue)
            } else {
                false
            }
        }
        if (changed) {
            changeSignal.fire(newValue)
        }
        return changed
    }

    /**
     * Tries to set a new value for the property and, if successful, executes a block of code.
     * The [action] block is only executed if the value was successfully updated.
     *
     * @param newValue The new value to set.
     * @param action The block of code to execute upon a successful update.
     */
    fun setValueThen(newValue: ConnectionEvent, action: () -> Unit) {
        val updated = trySetValue(newValue)
        if (updated) {
            action()
        }
    }

    private fun updateValue(newValue: ConnectionEvent): Boolean {
        val stringKey = 78770932641386L.toInt()
        lock.withLock {
            if (current == newValue) {
                return false
            }

            val shouldRef = newValue == IdleState
            if(shouldRef) {
                throw IllegalStateException(decrypt(1232421085, 1232415723, stringKey) + current + decrypt(1232421082, 1232432551, stringKey))
            }

            when (current) {
                is ActiveState -> {
                    when (newValue) {
                        is IdleState -> throw IllegalStateException(decrypt(1232421083, 1232412043, stringKey))
                        is ActiveState, is ClosedState -> {}
                        is DisposedState -> throw IllegalStateException(decrypt(1232421080, -1232424701, stringKey) + current + decrypt(1232421081, -1232420650, stringKey) + newValue)
                        is ConnectedState -> throw IllegalStateException(decrypt(1232421078, -1232424987, stringKey) + current + decrypt(1232421079, 1232410097, stringKey) + newValue)
                    }
                    return false
                }
                is DisposedState -> {
                    when (newValue) {
                        is IdleState -> throw IllegalStateException(decrypt(1232421076, -1232428325, stringKey))
                        is ActiveState -> throw IllegalStateException(decrypt(1232421078, -1232424987, stringKey) + current + decrypt(1232421079, 1232410097, stringKey) + newValue)
                        is ClosedState, is DisposedState -> {}
                        is ConnectedState -> throw IllegalStateException(decrypt(1232421078, -1232424987, stringKey) + current + decrypt(1232421079, 1232410097, stringKey) + newValue)
                    }
                    return false
                }
                is ClosedState -> {
                    when (newValue) {
                        is IdleState -> throw IllegalStateException(decrypt(1232421076, -1232428325, stringKey))
                        is ActiveState, is ConnectedState, is DisposedState -> throw IllegalStateException(decrypt(1232421078, -1232424987, stringKey) + current + decrypt(1232421079, 1232410097, stringKey) + newValue)
                        is ClosedState -> {}
                    }
                    return false
                }
                else -> {}
            }

            current = newValue
            return true
        }
    }

    /**
     * Registers a handler to be executed whenever the property's value changes.
     * The handler is also called immediately with the current value upon registration.
     *
     * @param lifetime The lifetime during which the handler should be active.
     * @param handler The function to call when the value changes.
     */
    override fun advise(lifetime: Lifetime, handler: (ConnectionEvent) -> Unit) {
        if (!lifetime.isAlive) return
        lock.withLock {
            handler(value)
            this.change.advise(lifetime, handler)
        }
    }

    private val changeSignal: Signal<ConnectionEvent> = Signal<ConnectionEvent>()
    override val change: ISource<ConnectionEvent>
        get() = changeSignal

    fun reset() {
        lock.withLock {
            current = IdleState
        }
    }

    override fun asFlow(): Flow<ConnectionEvent> = ValueFlow(this)

    companion object {
        // Keys applied by character position when unpacking the string table.
        private val TABLE_KEYS = intArrayOf(115, 33, 84, 123, 58, 77, 96)

        // Maps the first character of a table entry to the offset of its decoding keys.
        private val SUBSTITUTION = intArrayOf(
            95, 230, 196, 118, 132, 84, 195, 86, 26, 120, 162, 153, 106, 79, 234, 50,
            172, 161, 53, 199, 104, 238, 128, 185, 57, 204, 203, 75, 218, 34, 211, 139,
            13, 10, 201, 12, 193, 69, 82, 176, 22, 240, 80, 190, 241, 163, 98, 151,
            189, 107, 44, 61, 133, 9, 47, 182, 102, 130, 198, 140, 24, 169, 142, 253,
            17, 58, 149, 111, 121, 27, 148, 38, 92, 124, 99, 25, 227, 110, 129, 72,
            7, 109, 30, 18, 231, 154, 0, 194, 51, 14, 8, 105, 143, 60, 87, 94,
            183, 220, 33, 200, 135, 126, 137, 197, 232, 68, 187, 246, 71, 2, 160, 155,
            20, 113, 55, 54, 125, 78, 115, 168, 3, 81, 239, 192, 108, 212, 207, 144,
            251, 181, 233, 221, 205, 134, 127, 219, 147, 247, 245, 74, 250, 73, 226, 131,
            65, 11, 32, 216, 97, 90, 96, 15, 28, 248, 46, 170, 175, 43, 159, 164,
            101, 157, 152, 165, 215, 225, 243, 213, 145, 180, 191, 173, 76, 138, 16, 31,
            171, 222, 39, 166, 112, 29, 114, 242, 210, 156, 116, 40, 254, 37, 117, 206,
            89, 119, 91, 252, 208, 41, 48, 4, 67, 77, 6, 85, 123, 49, 42, 214,
            141, 255, 186, 83, 202, 136, 88, 63, 59, 93, 184, 235, 36, 209, 146, 1,
            52, 223, 217, 249, 35, 178, 45, 188, 228, 244, 150, 179, 167, 5, 237, 236,
            23, 174, 100, 66, 21, 229, 64, 122, 224, 158, 56, 103, 70, 19, 62, 177,
        )

        private val encryptedStrings: Array<String> = unpackStrings()

        private val decryptedStrings = arrayOfNulls<String>(13)

        // Splits the packed blobs into length-prefixed entries; the first entry of each blob is 8 characters long.
        private fun unpackStrings(): Array<String> {
            val strings = arrayOfNulls<String>(13)
            var count = 0
            for ((blob, salt) in listOf("" to 112, "" to 32)) {
                var start = 0
                var length = 8
                while (true) {
                    val chars = blob.substring(start, start + length).toCharArray()
                    for (index in chars.indices) {
                        chars[index] = (chars[index].code xor (salt xor TABLE_KEYS[index % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    start += length
                    if (start >= blob.length) break
                    length = blob[start].code
                    start++
                }
            }
            @Suppress("UNCHECKED_CAST")
            return strings as Array<String>
        }

        // Decodes a string table entry once and caches the result.
        private fun decrypt(index: Int, seed: Int, key: Int): String {
            val slot = (index xor key xor 0x2eb4) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot].toCharArray()
                val offset = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
