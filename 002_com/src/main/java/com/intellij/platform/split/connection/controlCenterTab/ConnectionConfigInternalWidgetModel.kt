/*
 * Backs an internal connection-settings widget with reactive properties for ping readings,
 * artificial ping delays, connection state, transport speed and connection timeouts, and keeps
 * them in step with a persisted component state and the live transport. Field initializers run in
 * declaration order and build the properties. The init block then restores values from
 * getComponentState(), subscribes to write later edits back, starts the UI delay processor, and
 * links the enabled flag and the direct delay to the settings service and the current session's
 * delay controller. Subclasses supply the ping sources, the wire registry and the state. Callers
 * start the proxy-state subscription and the stats updater with their own lifetimes.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import com.intellij.platform.split.connection.observable.IdleState
import com.intellij.platform.split.connection.heartbeat.ClientConnectionRegistry
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {
    companion object {
        // Per-character XOR masks of the encoded string literals
        private val STRING_TABLE_MASK = intArrayOf(20, 4, 107, 3, 10, 127, 71)
        private val LISTENER_STRING_MASK = intArrayOf(34, 53, 91, 10, 10, 4, 108)

        // Start key of decodeString, chosen by the first character of the encoded string
        private val STRING_KEY_SHIFTS = intArrayOf(
            1, 132, 54, 181, 179, 216, 27, 103, 207, 191,
            21, 217, 64, 71, 148, 140, 85, 144, 239, 160,
            221, 149, 184, 14, 22, 40, 108, 93, 212, 227,
            153, 12, 167, 30, 236, 76, 32, 112, 68, 173,
            77, 143, 150, 253, 186, 208, 122, 249, 86, 215,
            98, 79, 48, 106, 18, 134, 117, 200, 136, 96,
            123, 67, 62, 135, 155, 115, 41, 59, 139, 246,
            166, 75, 233, 60, 137, 109, 7, 197, 182, 195,
            209, 162, 164, 214, 189, 243, 196, 168, 206, 231,
            37, 145, 119, 55, 247, 42, 156, 58, 83, 101,
            230, 158, 111, 23, 251, 90, 138, 95, 165, 44,
            124, 245, 225, 50, 20, 51, 28, 46, 26, 201,
            2, 94, 171, 142, 188, 113, 248, 250, 172, 152,
            203, 25, 84, 194, 10, 190, 130, 193, 17, 127,
            43, 151, 29, 146, 11, 241, 69, 102, 87, 141,
            234, 81, 237, 169, 33, 92, 198, 232, 254, 31,
            229, 175, 36, 91, 24, 74, 99, 129, 49, 204,
            147, 0, 63, 35, 38, 57, 202, 177, 219, 178,
            192, 131, 126, 97, 105, 199, 100, 185, 118, 56,
            255, 9, 222, 52, 15, 114, 66, 133, 5, 252,
            78, 39, 154, 121, 4, 88, 244, 120, 174, 170,
            161, 80, 16, 65, 235, 53, 6, 224, 242, 70,
            13, 159, 157, 110, 45, 180, 223, 47, 34, 218,
            213, 72, 125, 61, 116, 187, 128, 238, 19, 176,
            205, 107, 8, 3, 82, 228, 240, 73, 220, 183,
            226, 89, 211, 163, 210, 104,
        )

        /**
         * Holds 27 slots, filled by two unpacking runs. The second run starts at the slot index
         * returned by the first, so the two runs fill consecutive slots.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(27).also { strings ->
            val unpacked = unpackStrings("", 8, 80, strings, 0)
            unpackStrings("", 13, 5, strings, unpacked)
        }

        /**
         * A cache parallel to encodedStrings, using the same index. A null entry means that slot
         * has not been decoded yet.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(27)

        /**
         * Decoded once when the class loads, with the listener mask rather than the table mask. It
         * is used only as the prefix of the trace message in subscribeOnProxyState.
         */
        private val proxyStateTracePrefix: String = decodeLiteral("", 77, LISTENER_STRING_MASK)

        private val logger = Logger.getInstance(Companion::class.java)

        /**
         * Drops the two sub-millisecond units, so the unit choices run from milliseconds up to
         * days.
         */
        val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter { unit ->
            unit != DurationUnit.NANOSECONDS && unit != DurationUnit.MICROSECONDS
        }

        // Encoded strings are packed one after another, each preceded by its length (the first one's length is passed separately)
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Returns the index just past the last slot written, so a following call can continue
            // filling from there.
            var count = start
            var length = firstLength
            var position = 0
            while (true) {
                // Each chunk is decoded with the same key and the shared table mask before it is
                // stored.
                target[count++] = decodeLiteral(packed.substring(position, position + length), key, STRING_TABLE_MASK)
                position += length
                // Reaching the end of the packed text exactly after a chunk ends the run.
                // Otherwise the next character is read as a length, not as data.
                if (position >= packed.length) {
                    return count
                }
                // The character's code is the next chunk's length: a character with code 5 means
                // the following five characters form one entry.
                length = packed[position].code
                position++
            }
        }

        private fun decodeLiteral(text: String, key: Int, mask: IntArray): String {
            val chars = text.toCharArray()
            for (i in chars.indices) {
                // The mask has seven entries, so the pattern repeats every seven characters.
                // Character 9, for example, uses mask[2]. XOR is its own inverse, so the same key
                // and mask both encode and decode.
                chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
            }
            // Interning makes equal decoded strings share one instance.
            return String(chars).intern()
        }

        // Decodes an entry of encodedStrings on first use and caches it
        private fun decodeString(selector: Int, seed: Int, salt: Int): String {
            // Keeps only the low 16 bits of the XORed values, so the result is never negative. It
            // must still fall within the 27 slots.
            val index = (selector xor salt xor 0x7b38) and 0xffff
            decodedStrings[index]?.let { return it }
            // Throws if the slot was never filled by unpackStrings.
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first encoded character picks one of 256 shift values, so the
            // start keys depend on the data as well as on the arguments.
            val shift = STRING_KEY_SHIFTS[chars[0].code and 0xff]
            val mixed = seed xor salt
            // The even key comes from the low byte of seed xor salt, and the odd key from the
            // second byte. If the low byte is 10 and the shift is 20, then 10 - 20 = -10 wraps to
            // 246, keeping the key in 0..255.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each character, the key is rotated right by 3 bits within a byte and
                    // XORed with the just-decoded character. Every later character therefore
                    // depends on all earlier characters in the same even or odd lane.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

    /**
     * Reads the service flag once at construction. Later changes reach it only through
     * subscribeOnProxyState or direct sets.
     */
    private val enabledProperty = run {
        val widgetSettings = service<ConnectionConfigurationWidgetService>()
        Property(widgetSettings.isEnabled)
    }

    /**
     * Converts each raw ping count into display text on the UI side for as long as the lifetime is
     * alive.
     */
    private val pingsDirectProperty = getDirectPings(project).mapIntoUiProperty(lifetime) { given ->
        delayPresentation(given)
    }

    private val pingUiProperty = getUiPings(project).mapIntoUiProperty(lifetime) { given ->
        delayPresentation(given)
    }

    /**
     * Holds the converted direct delay. The init block pushes it to the current session, and the
     * connect handler in wireConnectionStateProperty applies it to wires that connect.
     */
    private val delayPingDirectOneSideProperty = Property(Duration.ZERO)

    /**
     * When an edit converts to a Duration, it is forwarded to onDirectPingDelayChanged. Edits that
     * do not convert are ignored. The label key is taken from the string table.
     */
    private val delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(
        lifetime = lifetime,
        labelKey = decodeString(1947700200 - 13474, -1947700200 - -31678, 117520842828923L.toInt()),
        initialUnit = DurationUnit.MILLISECONDS,
        onPropertyChange = { entry ->
            entry.toKotlinDurationOrNull()?.let { durationValue ->
                onDirectPingDelayChanged(durationValue)
            }
        },
    )

    /**
     * Valid edits go to the UI delay processor, not to the transport.
     */
    private val delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(
        lifetime = lifetime,
        labelKey = decodeString(1947700200 - 13475, -1947700200 - -28502, 117520842828923L.toInt()),
        initialUnit = DurationUnit.MILLISECONDS,
        onPropertyChange = { entry ->
            entry.toKotlinDurationOrNull()?.let { durationValue ->
                onUiPingDelayChanged(durationValue)
            }
        },
    )

    private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
        delayPingDirectProperty,
        delayPingUiProperty,
    )


    /**
     * Starts empty and is filled only once startWireStatsUpdater runs.
     */
    private val transportSpeedStateProperty = Property("")

    private val wireConnectionStateProperty: IPropertyView<String> = run {
        val wireStorage = getWireStorage()
        val currentSessionClientId = ClientSessionsUtil.getCurrentSession(application).clientId
        val currentSessionClientWire = wireStorage.findWireEntry(currentSessionClientId)
        // Returns before the loop below, so if the current session has no wire, no connect
        // listeners are registered on any wire and the state stays fixed.
        if (currentSessionClientWire == null) {
            logger.error(decodeString(1947700200 - 13476, 1947700200 - 6608, 117520842828923L.toInt()))
            return@run Property(IdleState.DISCONNECTED.toString())
        }

        val allWires = wireStorage.getWireEntries()
        // Listens on every registered wire, not only the current session's. Each wire that
        // connects while the widget is enabled receives the current one-side delay.
        for (wireEntry in allWires) {
            wireEntry.getConnection().getWire().connected.advise(lifetime) { isConnected ->
                if (isConnected) {
                    val widgetSettings = service<ConnectionConfigurationWidgetService>()
                    if (widgetSettings.isEnabled) {
                        wireEntry.getConnection().getWire().getTransportSession()?.getDelayController()?.setDelay(delayPingDirectOneSideProperty.value)
                    }
                }
            }
        }
        currentSessionClientWire.getConnection().getWire().getConnectionState().mapIntoUiProperty(lifetime) { connectionState ->
            connectionState.toString()
        }
    }

    private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(
            lifetime = lifetime,
            connectionConfig = ConnectionConfig.getConnectionIdleTimeout(),
            onPropertyChange = { entry ->
                entry.toKotlinDurationOrNull()?.let { durationValue ->
                    ConnectionConfig.setConnectionIdleTimeout(durationValue)
                }
            },
        )
    }

    private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(
            lifetime = lifetime,
            connectionConfig = ConnectionConfig.getPingsInterval(),
            onPropertyChange = { entry ->
                entry.toKotlinDurationOrNull()?.let { durationValue ->
                    ConnectionConfig.setPingsInterval(durationValue)
                }
            },
        )
    }

    private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(
            lifetime = lifetime,
            connectionConfig = ConnectionConfig.getTransportLifetimeTerminationDelay(),
            onPropertyChange = { entry ->
                entry.toKotlinDurationOrNull()?.let { durationValue ->
                    ConnectionConfig.setTransportLifetimeTerminationDelay(durationValue)
                }
            },
        )
    }


    private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
        connectionIdleTimeoutProperty,
        pingsIntervalProperty,
        transportLifetimeTerminationDelayProperty,
    )

    /**
     * Its coroutines run in the scope of this model's lifetime and end when that lifetime
     * terminates.
     */
    private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

    init {
        // State is loaded into the properties before the write-back subscriptions exist, so
        // restoring it does not trigger a write into the state.
        applyValuesFromState()
        subscribeStateOnPropertiesChange()
        uiThreadDelayProcessor.launchUiDelaysProcessor()

        // Persists every non-null change of the enabled flag into the settings service.
        enabledProperty.adviseNotNull(lifetime) { enabled ->
            val widgetSettings = service<ConnectionConfigurationWidgetService>()
            widgetSettings.isEnabled = enabled
        }

        delayPingDirectOneSideProperty.advise(lifetime) { delay ->
            val currentSessionClientWire = getWireStorage().findTransportSession(ClientSessionsUtil.getCurrentSession(application).clientId)

            if (currentSessionClientWire == null) {
                // When the current session has no transport session, the change is only logged.
                // The value stays in delayPingDirectOneSideProperty for the connect handler to
                // use.
                logger.info(decodeString(-1622122320 - 49331, -1622122320 - 35125, 75362168988893L.toInt()))
                return@advise
            }
            val widgetSettings = service<ConnectionConfigurationWidgetService>()
            // Delays reach the transport only while the widget is enabled. Disabling the widget
            // does not clear a delay that was already set.
            if (widgetSettings.isEnabled) {
                currentSessionClientWire.getDelayController().setDelay(delay)
            }
        }
    }

    /**
     * Ping values are treated as milliseconds by delayPresentation.
     */
    abstract fun getDirectPings(project: Project): IPropertyView<Int>
    abstract fun getUiPings(project: Project): IPropertyView<Int>
    abstract fun getWireStorage(): ClientConnectionRegistry
    /**
     * Called again for each property in applyValuesFromState and subscribeStateOnPropertiesChange,
     * so it should return the same state object each time.
     */
    abstract fun getComponentState(): ConnectionConfigurationWidgetState

    fun subscribeOnProxyState(lifetime: Lifetime) {
        // The subscription ends with the given lifetime. Each state event sets enabledProperty,
        // which the init block then persists into the service.
        application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
            override fun onStateChanged(state: Boolean) {
                logger.trace { "$proxyStateTracePrefix$state" }
                enabledProperty.set(state)
            }
        })
    }

    fun startWireStatsUpdater(lifetime: Lifetime) {
        lifetime.launchNonUrgentBackground {
            // Refreshes about twice a second until the lifetime cancels the coroutine. The stats
            // text is built and set on the UI thread, while the loop itself waits in the
            // background.
            while (isActive) {
                launchChildOnUi {
                    val registeredWires = WireStatsRegistryService.getInstance().registeredWires
                    transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(registeredWires))
                }
                delay(500)
            }
        }
    }

    open fun resetConfiguration() {
        // Covers the two ping delays plus whatever getConnectionConfigProperties returns, so
        // overrides change what gets reset. Properties already at their defaults are left alone.
        get_allConfigProperties().forEach { property ->
            if (!property.isDefault) {
                property.reset()
            }
        }
    }

    /**
     * Setting this property also updates the service flag, through the advise in the init block.
     */
    fun getEnabledProperty(): IProperty<Boolean> {
        return enabledProperty
    }

    fun getPingsDirectProperty(): IPropertyView<String> {
        return pingsDirectProperty
    }

    fun getPingUiProperty(): IPropertyView<String> {
        return pingUiProperty
    }

    fun getDelayPingDirectProperty(): ConnectionConfigDurationProperty {
        return delayPingDirectProperty
    }

    fun getDelayPingUiProperty(): ConnectionConfigDurationProperty {
        return delayPingUiProperty
    }

    fun getTransportSpeedStateProperty(): IProperty<String> {
        return transportSpeedStateProperty
    }

    fun getWireConnectionStateProperty(): IPropertyView<String> {
        return wireConnectionStateProperty
    }

    /**
     * Overrides affect only resetConfiguration. State restore and write-back always cover the five
     * fixed properties.
     */
    open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<*>> {
        return _connectionConfigProperties
    }

    private fun get_allConfigProperties(): Array<ConnectionConfigProperty<*>> {
        return _pingDelayProperties + getConnectionConfigProperties()
    }

    private fun subscribeStateOnPropertiesChange() {
        // Writes each property's later edits into its matching field of the component state.
        delayPingDirectProperty.updateStatePropertyOnChange(lifetime, getComponentState().delayPingDirect)
        delayPingUiProperty.updateStatePropertyOnChange(lifetime, getComponentState().delayPingUi)
        connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, getComponentState().connectionIdleTimeout)
        pingsIntervalProperty.updateStatePropertyOnChange(lifetime, getComponentState().pingsInterval)
        transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, getComponentState().transportLifetimeTerminationDelay)
    }

    private fun applyValuesFromState() {
        delayPingDirectProperty.applyStateProperty(getComponentState().delayPingDirect)
        delayPingUiProperty.applyStateProperty(getComponentState().delayPingUi)
        connectionIdleTimeoutProperty.applyStateProperty(getComponentState().connectionIdleTimeout)
        pingsIntervalProperty.applyStateProperty(getComponentState().pingsInterval)
        transportLifetimeTerminationDelayProperty.applyStateProperty(getComponentState().transportLifetimeTerminationDelay)
    }

    private fun onDirectPingDelayChanged(delay: Duration) {
        // The converted value, not the raw edit, is what the transport receives.
        val delayInDuration = delay.toTransportDelay()
        delayPingDirectOneSideProperty.set(delayInDuration)
    }

    private fun onUiPingDelayChanged(delay: Duration) {
        uiThreadDelayProcessor.setDelay(delay)
    }

    private fun delayPresentation(valueMs: Int): String {
        // For example, 1500 ms passes 1.5 to the decoded format pattern and pads the result to
        // five characters before the suffix. 42 becomes "  42", padded to four characters,
        // followed by its own suffix.
        if (valueMs >= 1000) {
            return decodeString(-1000588380 - 63910, 1000588380 + 52217, 81191061109453L.toInt()).format(valueMs / 1000.0).padStart(5) +
                decodeString(-1000588380 - 63916, -1000588380 - 48145, 81191061109453L.toInt())
        }
        return valueMs.toString().padStart(4) + decodeString(-1000588380 - 63909, 1000588380 + 53793, 81191061109453L.toInt())
    }

    protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
        // The stored number is turned into text because the editable value is a string property.
        value.set(property.value.toString())
        unit.set(property.unit)
    }

    protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
        subscribeOnChange(lifetime) { durationEntry ->
            stateProperty.value = durationEntry.value.toLongOrNull() ?: 0
            stateProperty.unit = durationEntry.unit
        }
    }
}
