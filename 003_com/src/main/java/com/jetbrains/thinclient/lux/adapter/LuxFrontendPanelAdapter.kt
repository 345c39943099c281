/*
 * Adapts a Swing panel to a remote panel model, with all subscriptions scoped to the given
 * lifetime. Size, cursor and local-component changes coming from the model are applied to the
 * panel. The panel's position, size, visibility and graphics configuration are pushed back into
 * the model. A renderer draws the model's graphics into the panel and is refreshed on showing,
 * visibility and configuration changes. Size pushes after the first one can be merged through a
 * queue whose delay comes from a registry value. Signal listeners see each value in both
 * directions.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.statistics.entity.data.StatisticsData
import com.intellij.platform.split.connection.statistics.wire.StatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent

import javax.swing.SwingUtilities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds no state of its own beyond the queue, the renderer and the optional statistics; everything
 * else is read from the panel or the model when needed, and every listener registered in init is
 * tied to the constructor lifetime.
 */
class LuxFrontendPanelAdapter(
    private val lifetime: Lifetime,
    private val panel: LuxFrontendPanel,
    private val model: LxPanel
) {

    private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
    /**
     * Unlike logger, this logger is used only to write a Throwable at trace level, so enabling it
     * records the call stack of every position, size, visibility and repaint push.
     */
    private val paranoidLogger = Logger.getInstance(decryptString(223736490 + 578, -223736490 - -6812, 76012554940927L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

    /**
     * Read as an integer in milliseconds by the queue; updateSizeForModel treats 0 as a request to
     * skip the queue and push sizes at once.
     */
    private val resizingTimespan = Registry.get(decryptString(223736490 + 580, 223736490 - 12778, 76012554940927L.toInt()))
    /**
     * Created active with the registry value as its initial merge delay; init keeps that delay in
     * step with later registry changes.
     */
    private val resizingQueue = MergingUpdateQueue(decryptString(223736490 + 581, -223736490 - -2260, 76012554940927L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
    /**
     * Draws the model's graphics into the panel; paintComponent, updateRenderer,
     * addRendererListener and bitmapSizeInBytes all delegate to this one instance.
     */
    private val renderer = LuxRenderer(lifetime, panel, model.graphics)


    /**
     * Looked up on each access rather than cached, so enableStatisticsGathering sees the current
     * service instance.
     */
    private val clientService: LuxClientService
        get() = LuxClientService.getInstance()

    /**
     * Declared with a read-only type but backed by a mutable list; listeners are called in list
     * order, synchronously, on whatever thread delivers the change.
     */
    val signalListeners: List<LuxFrontendPanel.LuxComponentSignalListener> = mutableListOf()

    /**
     * Used for changes flowing from the model into the panel, while notifyListenersSent marks
     * values the adapter writes into the model.
     */
    private fun notifyListenersReceived(name: String, value: Any?) {
        signalListeners.forEach {
            it.signalReceived(name, value)
        }
    }

    private fun notifyListenersSent(name: String, value: Any?) {
        signalListeners.forEach {
            it.signalSent(name, value)
        }
    }

    /**
     * Model-to-panel subscriptions come first, then panel listeners, then the two-way graphics
     * configuration wiring; each advise stops when the constructor lifetime ends.
     */
    init {
        model.minimumSize.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1451075970 + 50541, -1450944900 - 61550, 16074611564259L.toInt()) + it +
                             decryptString(-1451075970 + 50534, 1450944900 + 59727, 16074611564259L.toInt()) + model.location)
            }

            notifyListenersReceived(decryptString(-1451075970 + 50518, 1451075970 - 51559, 16074611564259L.toInt()), it)
            panel.minimumSize = it.fromLx()
            // Revalidate makes the parent layout re-read the new bound; without it the change
            // would wait for an unrelated layout pass.
            panel.revalidate()
        }

        model.maximumSize.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(1562878680 - 14774, -1562878680 - -17858, 90805761436695L.toInt()) + it +
                             decryptString(1562878680 - 14792, -1562878680 + 33535, 90805761436695L.toInt()) + model.location)
            }

            notifyListenersReceived(decryptString(1562878680 - 14773, -1562878680 - -23956, 90805761436695L.toInt()), it)
            panel.maximumSize = it.fromLx()
            panel.revalidate()
        }

        model.preferredSize.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1151056740 - -23876, -1151056740 - -30385, 52637968147667L.toInt()) + it +
                             decryptString(-1151056740 - -23864, 1151056740 - 37505, 52637968147667L.toInt()) + model.location)
            }

            notifyListenersReceived(decryptString(-1151056740 - -23877, 1151056740 - 47345, 52637968147667L.toInt()), it)
            panel.preferredSize = it.fromLx()
            panel.revalidate()
            panel.repaint()
            // For a window model the enclosing window is packed to the new preferred size. Its
            // bounds are then clamped to the screen. getBounds returns a copy, so the clamped
            // rectangle must be assigned back or the clamp has no effect.
            if (model is LxWindow) {
                panel.let { p ->
                    SwingUtilities.windowForComponent(p)?.let { window ->
                        window.pack()
                        window.apply {
                            val newBounds = bounds
                            ScreenUtil.fitToScreen(newBounds)
                            bounds = newBounds
                        }
                    }
                }
            }
        }

        model.cursor.advise(lifetime) {
            notifyListenersReceived(decryptString(-1444915680 - -14364, -1444915680 + 42050, 24479868685069L.toInt()), it)
            UIUtil.setCursor(panel, it.fromLx())
        }

        panel.addComponentListener(LuxPanelResizeListener(panel))
        panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

        // The nested disposable ends with the lifetime, which unregisters this registry listener
        // together with the adapter.
        resizingTimespan.addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                resizingQueue.setMergingTimeSpan(value.asInteger())
            }
        }, lifetime.createNestedDisposable())

        // Each local component gets its own nested lifetime, so removing it from the model undoes
        // its binding and takes its Swing component out of the panel.
        model.localComponents.view(lifetime) { lf, _, lcModel ->
            bindLocalComponent(lf, lcModel)
        }
        panel.addHierarchyListener {
            // Hierarchy events fire for many reasons; only a change of the showing flag to true
            // refreshes the renderer, and hiding does nothing here.
            if (!(it.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L)) {
                return@addHierarchyListener
            }
            if (!panel.isShowing) {
                return@addHierarchyListener
            }
            updateRenderer()
        }
        // The lambda parameter named model shadows the property, which is why the property is
        // reached as this.model; values that are not a GraphicsConfiguration are ignored.
        panel.addPropertyChangeListener(decryptString(223736490 + 566, -223736490 - -18494, 76012554940927L.toInt())) {
            (it.newValue as? GraphicsConfiguration)
                ?.let { gracon -> gracon.toModel() }?.let{ model ->
                    if (logger.isTraceEnabled) {
                        logger.trace(decryptString(-2003142810 - 31925, 2003142810 + 33303, 18955982471052L.toInt()) + this.model +
                                     decryptString(-2003142810 - 31926, 2003142810 + 45978, 18955982471052L.toInt()) + model)
                    }
                    this.model.graphicsConfiguration.set(model)
                }
        }
        // Display changes may arrive off the EDT, so the panel's configuration is read on the EDT;
        // when the panel has no configuration yet, nothing is sent.
        addDisplayChangeListener(lifetime) {
            UIUtil.invokeLaterIfNeeded {
                val graphicsConfiguration = panel.graphicsConfiguration
                     ?: return@invokeLaterIfNeeded
                val model = graphicsConfiguration.toModel()
                if (logger.isTraceEnabled) {
                    logger.trace(decryptString(39714210 - 559, -39714210 - -22742, 64574873009736L.toInt()) + this.model +
                                 decryptString(39714210 - 560, 39714210 - 909, 64574873009736L.toInt()) + model)
                }
                this.model.graphicsConfiguration.set(model)
            }
        }
        // Every new configuration value, whether set by the two listeners above or by the other
        // side, refreshes the renderer.
        model.graphicsConfiguration.advise(lifetime) {
            updateRenderer()
        }
    }

    /**
     * addUnique ties the registration to the caller's lifetime, so the listener is removed when
     * that lifetime ends.
     */
    fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
        renderer.listeners.addUnique(lifetime, listener)
    }

    /**
     * Logs and notifies before looking up a binder, so listeners see every local component even
     * when no binder accepts it and the method returns without adding anything.
     */
    private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(592567470 - 24703, 592567470 - 51579, 98149185190195L.toInt()) + lcModel::class.simpleName +
                         decryptString(592567470 - 24710, 592567470 - 50189, 98149185190195L.toInt()) + model.location)
        }
        notifyListenersReceived(decryptString(592567470 - 24709, 592567470 - 54547, 98149185190195L.toInt()), lcModel)

        // The first extension whose accept returns true wins, so extension order decides between
        // binders that accept the same model.
        val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.find { it.accept(lcModel) }
                     ?: return

        val component = binder.bind(lifetime, lcModel, panel)

        // Bounds and visibility are forwarded for as long as the component's lifetime lasts; the
        // listener signal name is built from the component's location.
        lcModel.bounds.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-880528260 - -24854, -880528260 + 41925, 89643676897450L.toInt()) + it +
                             decryptString(-880528260 - -24881, 880528260 - 44778, 89643676897450L.toInt()) + lcModel.location)
            }
            notifyListenersReceived(decryptString(-880528260 - -24849, 880528260 - 26383, 89643676897450L.toInt()) + lcModel.location +
                                    decryptString(-880528260 - -24848, -880528260 + 35628, 89643676897450L.toInt()), it)
            component.bounds = it.fromLx()
            component.revalidate()
        }

        lcModel.visible.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-138803130 + 57277, -138803130 + 44343, 131709328354598L.toInt()) + it +
                             decryptString(-138803130 + 57307, 138803130 - 38564, 131709328354598L.toInt()) + lcModel.location)
            }
            notifyListenersReceived(decryptString(-138803130 + 57276, -138803130 + 52103, 131709328354598L.toInt()) + lcModel.location +
                                    decryptString(-138803130 + 57279, 138803130 - 31692, 131709328354598L.toInt()), it)
            component.isVisible = it
        }

        // Adds the component only while the lifetime is alive and removes it when that lifetime
        // terminates; if the lifetime has already ended, the add is skipped.
        lifetime.bracketIfAlive({
            panel.add(component)
        }, {
            panel.remove(component)
        })
    }

    /**
     * Pushes visibility to the model. When showing, the renderer is refreshed before the model
     * flag is set, so it is ready once the other side starts drawing; hiding leaves the renderer
     * as it is.
     */
    fun setVisible(v: Boolean) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-926927040 - 58224, -926927040 - 51715, 25592783132361L.toInt()) + model.visible.valueOrNull +
                         decryptString(-926927040 - 58223, 926927040 + 65042, 25592783132361L.toInt()) + v +
                         decryptString(-926927040 - 58226, 927058110 - 60869, 25592783132361L.toInt()) + model.location)
        }

        paranoidLogger.takeIf { it.isTraceEnabled }?.trace(Throwable())
        notifyListenersSent(decryptString(-926927040 - 58225, -927058110 + 62698, 25592783132361L.toInt()), v)
        if (v) {
            updateRenderer()
        }
        model.visible.set(v)
    }

    /**
     * Each instance is keyed by a fresh object, so equality never merges two of them; canEat
     * instead lets a queued resize absorb any other resize, so a burst of resizes leaves one run.
     */
    private inner class ResizeUpdate() : Update(Any()) {

        override fun canEat(update: Update): Boolean {
            return update is ResizeUpdate
        }

        /**
         * Runs on the EDT in any modality and reads panel.size only then, so the merged run sends
         * the latest size rather than the one that triggered it.
         */
        override fun run() {
            launchOnEDT {   doUpdateSizeForModel() }
        }
    }

    /**
     * Reports false until the model's visibility has a value.
     */
    val isVisible: Boolean
        get() = model.visible.valueOrDefault(false)

    /**
     * require throws IllegalArgumentException when wireStats is null (null mode is not PerEntity)
     * or uses another mode, which is what lets the next line apply !!.
     */
    fun enableStatisticsGathering() {
        require(clientService.wireStats?.mode() == StatsMode.PerEntity) {
            decryptString(1699715760 - 58404, -1699715760 + 58752, 125096917119881L.toInt())
        }

        statisticsData = clientService.wireStats!!.statisticsFor(model.rdid)
    }

    /**
     * Stays null until enableStatisticsGathering succeeds; only this class can set it.
     */
    var statisticsData: StatisticsData? = null
        private set

    /**
     * locationOnScreen is an AWT call that throws when the panel is not showing, so callers must
     * invoke this only for a displayed panel.
     */
    fun updatePositionForModel() {
        val p = panel.locationOnScreen
        notifyListenersSent(decryptString(-2005764210 + 59735, -2005764210 + 42627, 129632992191969L.toInt()), p.toLx())
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-2005764210 + 59732, 2005764210 - 52203, 129632992191969L.toInt()) + model.position.valueOrNull +
                         decryptString(-2005764210 + 59733, -2005764210 + 57511, 129632992191969L.toInt()) + p.toLx() +
                         decryptString(-2005764210 + 59736, 2005764210 - 40609, 129632992191969L.toInt()) + model.location)
        }
        paranoidLogger.takeIf { it.isTraceEnabled }?.trace(Throwable())
        model.position.set(p.toLx())
    }

    /**
     * Returns early when the model already holds this size, so repeated layout events with an
     * unchanged size send nothing.
     */
    fun updateSizeForModel() {
        val size = panel.size
        if (size.toLx() == model.size.valueOrNull) {
            return
        }

        val isInit = model.size.valueOrNull == null
        val isFrontendSizeSource = model.layoutSource == LuxLayoutSource.Frontend

        // With a frontend layout source, a real size change makes a hidden panel visible first,
        // which also refreshes the renderer through setVisible.
        if (isFrontendSizeSource && !isVisible) {
            setVisible(true)
        }

        // The first size (model size still null) is sent at once; later ones are queued unless the
        // delay is 0. Example: a delay of 300 and three resizes within that window end in one
        // push.
        if (!(isInit)) {
            if (resizingTimespan.asInteger() == 0) {
                doUpdateSizeForModel()
            } else {
                resizingQueue.queue(ResizeUpdate())
            }
        }
        else {
            doUpdateSizeForModel()
        }
    }

    private fun doUpdateSizeForModel() {
        val size = panel.size
        // Sizes of one pixel or less on either axis are dropped; for example 1 by 500 sends
        // nothing, although updateSizeForModel may already have made the panel visible.
        if (size.width <= 1 || size.height <= 1) {
            return
        }
        notifyListenersSent(decryptString(1913228790 + 12224, 1913228790 + 29, 113612388153526L.toInt()), size.toLx())
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(1913228790 + 12227, -1913228790 - 7606, 113612388153526L.toInt()) + model.size.valueOrNull +
                         decryptString(1913228790 + 12222, 1913228790 - 2196, 113612388153526L.toInt()) + size.toLx() +
                         decryptString(1913228790 + 12219, -1913228790 - 15748, 113612388153526L.toInt()) + model.location)
        }
        paranoidLogger.takeIf { it.isTraceEnabled }?.trace(Throwable())
        model.size.set(size.toLx())
    }

    /**
     * Skips the refresh once the lifetime has ended, so late hierarchy, visibility or
     * configuration events touch no disposed renderer.
     */
    fun updateRenderer() {
        lifetime.executeIfAlive {
            renderer.updateRenderer()
        }
    }

    fun paintComponent(g: Graphics) {
        // The cast throws ClassCastException if the caller passes a Graphics that is not a
        // Graphics2D.
        renderer.draw(g as Graphics2D)
    }

    override fun toString(): String {
        return "${this::class.simpleName}${decryptString(-669243420 + 37438, 669243420 - 37200, 12136908373800L.toInt())}${panel.luxId}"
    }

    /**
     * The job runs in the lifetime's coroutine scope, so it is cancelled with the adapter, and
     * ModalityState.any lets it run while modal dialogs are open.
     */
    protected fun launchOnEDT(runnable: () -> Unit): Job {
        return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            runnable()
        }
    }

    /**
     * Sends a repaint request to the model. The callback runs through the handler given to
     * startAndAdviseSuccess: queued with SwingUtilities.invokeLater when a registry flag is on,
     * otherwise called directly on the thread that runs that handler.
     */
    internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
        notifyListenersSent(decryptString(2073527400 + 64767, 2073658470 - 51254, 95535031157867L.toInt()), null)
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(2073527400 + 64760, 2073658470 - 34106, 95535031157867L.toInt()) + model.location)
        }
        paranoidLogger.takeIf { it.isTraceEnabled }?.trace(Throwable())

        model.requestRepaint.startAndAdviseSuccess(Unit) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(230945340 + 28150, 230945340 + 30137, 134772009755920L.toInt()) + model.location)
            }

            repaintFinishCb?.let {
                if (Registry.`is`(decryptString(230945340 + 28149, -230945340 - 9114, 134772009755920L.toInt()))) {
                    SwingUtilities.invokeLater(repaintFinishCb)
                }
                else {
                    repaintFinishCb()
                }
            }
        }
    }

    /**
     * Read from the renderer on each access, so the value follows the renderer's current bitmap.
     */
    internal val bitmapSizeInBytes: Long
        get() = renderer.bitmapSizeInBytes

    companion object {
        private val encodedStrings: Array<String?>
        /**
         * Cache of decoded texts indexed by slot; a slot is decoded once, on first use, and then
         * served from here.
         */
        private val decodedStrings = arrayOfNulls<String>(55)

        /**
         * Fills encodedStrings by reading two runs of chunks; after each run's first chunk, every
         * chunk's length is the character that follows the previous chunk, and each character is
         * XORed with the run mask and a key chosen by its position modulo 7.
         */
        init {
            val strings = arrayOfNulls<String>(55)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 8
            var position = -1
            var chunkMask = 17
            var lastPart = false
            // the table is stored as length-prefixed chunks in two parts
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (index in chars.indices) {
                    chars[index] = (chars[index].code xor (chunkMask xor chunkKey(index % 7))).toChar()
                }
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                if (lastPart) {
                    break
                }
                data = ""
                dataLength = data.length
                chunkLength = 29
                position = -1
                chunkMask = 65
                lastPart = true
            }
            encodedStrings = strings
        }

        /**
         * Gives the per-position XOR key for the table loading above; positions are taken modulo 7
         * by the caller, so the else branch serves position 6.
         */
        private fun chunkKey(value: Int): Int = when (value) {
            0 -> 1
            1 -> 34
            2 -> 78
            3 -> 30
            4 -> 97
            5 -> 20
            else -> 77
        }

        /**
         * Finds the slot from the low 16 bits of index, seed and a constant XORed together. The
         * first character selects a shift through tableKey, and the low and second bytes of key
         * XOR seed, minus that shift and wrapped into 0 to 255, start separate keys for even and
         * odd positions. Each key is rotated and mixed with the char just decoded. Once a slot is
         * cached, later calls return it whatever key they pass, and a slot outside the 55 entries
         * throws.
         */
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            val slot = (index xor seed xor 0x517) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val shift = tableKey(chars[0].code and 0xff)
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }

        /**
         * Maps the low byte of a table entry's first character to the shift subtracted from both
         * running keys in decryptString; every value outside 0 to 254 falls to the final branch.
         */
        private fun tableKey(value: Int): Int = when (value) {
            0 -> 60
            1 -> 170
            2 -> 153
            3 -> 58
            4 -> 77
            5 -> 65
            6 -> 202
            7 -> 106
            8 -> 192
            9 -> 208
            10 -> 196
            11 -> 140
            12 -> 181
            13 -> 82
            14 -> 159
            15 -> 133
            16 -> 243
            17 -> 136
            18 -> 107
            19 -> 5
            20 -> 78
            21 -> 14
            22 -> 190
            23 -> 75
            24 -> 95
            25 -> 134
            26 -> 76
            27 -> 48
            28 -> 233
            29 -> 33
            30 -> 30
            31 -> 142
            32 -> 184
            33 -> 35
            34 -> 204
            35 -> 240
            36 -> 229
            37 -> 102
            38 -> 87
            39 -> 16
            40 -> 165
            41 -> 49
            42 -> 54
            43 -> 44
            44 -> 68
            45 -> 141
            46 -> 150
            47 -> 119
            48 -> 176
            49 -> 225
            50 -> 46
            51 -> 6
            52 -> 115
            53 -> 40
            54 -> 143
            55 -> 27
            56 -> 168
            57 -> 84
            58 -> 91
            59 -> 152
            60 -> 9
            61 -> 109
            62 -> 104
            63 -> 89
            64 -> 114
            65 -> 191
            66 -> 217
            67 -> 144
            68 -> 11
            69 -> 18
            70 -> 29
            71 -> 100
            72 -> 3
            73 -> 79
            74 -> 110
            75 -> 81
            76 -> 98
            77 -> 158
            78 -> 251
            79 -> 224
            80 -> 155
            81 -> 52
            82 -> 1
            83 -> 24
            84 -> 118
            85 -> 147
            86 -> 249
            87 -> 235
            88 -> 179
            89 -> 210
            90 -> 209
            91 -> 182
            92 -> 199
            93 -> 178
            94 -> 187
            95 -> 112
            96 -> 230
            97 -> 2
            98 -> 200
            99 -> 215
            100 -> 173
            101 -> 28
            102 -> 61
            103 -> 236
            104 -> 31
            105 -> 97
            106 -> 17
            107 -> 19
            108 -> 96
            109 -> 160
            110 -> 57
            111 -> 166
            112 -> 10
            113 -> 39
            114 -> 232
            115 -> 219
            116 -> 228
            117 -> 90
            118 -> 197
            119 -> 161
            120 -> 25
            121 -> 154
            122 -> 227
            123 -> 8
            124 -> 50
            125 -> 255
            126 -> 56
            127 -> 7
            128 -> 13
            129 -> 207
            130 -> 163
            131 -> 15
            132 -> 126
            133 -> 185
            134 -> 116
            135 -> 128
            136 -> 122
            137 -> 195
            138 -> 72
            139 -> 186
            140 -> 238
            141 -> 247
            142 -> 64
            143 -> 246
            144 -> 121
            145 -> 45
            146 -> 194
            147 -> 203
            148 -> 108
            149 -> 55
            150 -> 157
            151 -> 63
            152 -> 169
            153 -> 188
            154 -> 214
            155 -> 101
            156 -> 12
            157 -> 222
            158 -> 244
            159 -> 212
            160 -> 253
            161 -> 193
            162 -> 239
            163 -> 139
            164 -> 34
            165 -> 254
            166 -> 53
            167 -> 42
            168 -> 131
            169 -> 26
            170 -> 20
            171 -> 177
            172 -> 123
            173 -> 59
            174 -> 94
            175 -> 172
            176 -> 174
            177 -> 231
            178 -> 37
            179 -> 21
            180 -> 83
            181 -> 234
            182 -> 206
            183 -> 130
            184 -> 171
            185 -> 137
            186 -> 189
            187 -> 38
            188 -> 99
            189 -> 241
            190 -> 180
            191 -> 111
            192 -> 164
            193 -> 23
            194 -> 69
            195 -> 211
            196 -> 36
            197 -> 66
            198 -> 151
            199 -> 51
            200 -> 74
            201 -> 113
            202 -> 73
            203 -> 32
            204 -> 148
            205 -> 183
            206 -> 129
            207 -> 80
            208 -> 175
            209 -> 117
            210 -> 125
            211 -> 47
            212 -> 22
            213 -> 85
            214 -> 103
            215 -> 201
            216 -> 127
            217 -> 216
            218 -> 135
            219 -> 242
            220 -> 218
            221 -> 138
            222 -> 162
            223 -> 4
            224 -> 120
            225 -> 105
            226 -> 146
            227 -> 0
            228 -> 70
            229 -> 252
            230 -> 198
            231 -> 88
            232 -> 223
            233 -> 124
            234 -> 43
            235 -> 237
            236 -> 167
            237 -> 156
            238 -> 213
            239 -> 62
            240 -> 248
            241 -> 245
            242 -> 93
            243 -> 92
            244 -> 132
            245 -> 205
            246 -> 220
            247 -> 226
            248 -> 145
            249 -> 86
            250 -> 67
            251 -> 41
            252 -> 149
            253 -> 71
            254 -> 250
            else -> 221
        }
    }
}
