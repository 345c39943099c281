package com.jetbrains.thinclient.connect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class StateFlowCollector(
    private val collector: ThinClientConnectionManager, private val stateFlow: StateFlow<ConnectionInfo>
) {
    // Coroutine body; the receiving scope is not used.
    internal suspend operator fun invoke(scope: CoroutineScope) {
        // Keeps observing and never returns normally.
        collector.observeConnectionInfo(stateFlow)
    }
}
