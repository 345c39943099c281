/*
 * Holds the observable state of a port forwarding tab: reactive flags plus three lists of
 * forwarded ports split by port kind. Adding or removing a port routes it by its runtime type to
 * the reverse, direct or exposed list. Any change to those lists rebuilds the combined list in
 * reverse, direct, exposed order. Removal by index counts across that same order, so an index into
 * the combined list removes the matching entry from the list that owns it.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
    var isSaving: Boolean = false,
    val hasPorts: Property<Boolean> = Property<Boolean>(false),
    val selectedPort: Property<ForwardedPortUiData?> = Property<ForwardedPortUiData?>(null),
    val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList<ForwardedPortUiData>(),
    val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList<ForwardedPortUiData>(),
    val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList<ForwardedPortUiData>(),

    // rebuilt from the three lists above whenever one of them changes
    val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList<ForwardedPortUiData>(),
    val isRemote: Property<Boolean> = Property<Boolean>(false),
    val hasUnsavedChanges: OptProperty<Boolean> = OptProperty<Boolean>(false),
    var hasNoInputErrors: Property<Boolean> = Property<Boolean>(true)
) {
    /**
     * Declared before the init block so it is already set when init subscribes to it; its order
     * fixes both the combined list order and the index mapping.
     */
    val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> = listOf<ViewableList<ForwardedPortUiData>>(reverseForwardPorts, directForwardPorts, exposedPorts)

    init {
        for (list in allListsForForwardedPorts) {
            // The eternal lifetime keeps these subscriptions for as long as the lists exist.
            list.advise(Lifetime.Eternal) { ignored ->
                this.updateAllForwardedPortsList()
            }
        }
    }

    fun removeForwardedPortAt(index: Int): ForwardedPortUiData? { // returns removed port
        // Subtracts each list's size until the index falls inside one; with sizes 2, 3 and 1,
        // index 4 becomes 2 in the direct list and removes its third entry. An index past the
        // total returns null.
        var position = index
        for (list in allListsForForwardedPorts) {
            val listSize = list.size
            if (position < listSize) {
                return list.removeAt(position)
            }
            position -= listSize
        }

        return null
    }

    fun addForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).add(portData)
    }

    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        // Ports are added one at a time, so the combined list is rebuilt once per port.
        for (portUiData in portsData) {
            addForwardedPort(portUiData)
        }
    }

    fun removeForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).remove(portData)
    }

    private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
        if (portUiData is ForwardedReversePortUiData) {
            return reverseForwardPorts
        } else if (portUiData is ForwardedExposedPortUiData) {
            return exposedPorts
        } else if (portUiData is ForwardedDirectPortUiData) {
            return directForwardPorts
        }
        // Any other subtype throws IllegalStateException carrying the class's simple name.
        error(portUiData.javaClass.simpleName)
    }

    private fun updateAllForwardedPortsList() {
        // Cleared and refilled rather than patched, so it mirrors the current contents of the
        // three lists.
        allForwardedPorts.clear()
        allForwardedPorts.addAll(reverseForwardPorts)
        allForwardedPorts.addAll(directForwardPorts)
        allForwardedPorts.addAll(exposedPorts)
    }
}
