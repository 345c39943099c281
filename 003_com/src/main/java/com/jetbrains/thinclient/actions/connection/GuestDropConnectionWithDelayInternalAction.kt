/*
 * Internal-only action that terminates the wire transport after a short pause rather than at once.
 * A click launches a coroutine on the EDT under any modality state, which sleeps for the given
 * duration and then calls terminateWireTransport. Visibility uses the same internal-mode and
 * connected-session check as the short-time drop action.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.currentSession
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.L.w
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

internal class GuestDropConnectionWithDelayInternalAction : DumbAwareAction() {
    override fun getActionUpdateThread() = ActionUpdateThread.BGT
    override fun update(e: AnActionEvent) {
        e.presentation.isVisible = application.isInternal && isConnected(application.currentSession).value
    }

    override fun actionPerformed(e: AnActionEvent) {
        dropConnectionWithDelay(DELAY_SECONDS.seconds)
    }

    companion object {
        /**
         * Five seconds, turned into a Duration by actionPerformed.
         */
        private const val DELAY_SECONDS: Int = 5


        @ApiStatus.Internal
        fun dropConnectionWithDelay(delay: Duration) {
            w.n.P().P()
                .launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                    // Suspends without blocking the EDT; if the scope is cancelled during this
                    // wait, the termination never runs.
                    delay(delay)
                    GuestDropConnectionInternalAction.terminateWireTransport()
                }
        }
    }
}
