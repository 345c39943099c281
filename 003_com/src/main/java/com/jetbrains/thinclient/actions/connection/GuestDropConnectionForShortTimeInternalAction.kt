/*
 * Internal-only action that, when clicked, launches a coroutine which calls L.r.F with true, then
 * L.r.r with a zero duration, terminates the wire transport and waits a fixed time before calling
 * L.r.F with false. The update step hides the action unless the application runs in internal mode
 * and the current session reports a connection.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.currentSession
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.L.L.L
import com.intellij.platform.split.connection.L.w
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GuestDropConnectionForShortTimeInternalAction : DumbAwareAction() {
    /**
     * BGT runs update off the UI thread, so the visibility check must not rely on the EDT.
     */
    override fun getActionUpdateThread() = ActionUpdateThread.BGT
    override fun update(e: AnActionEvent) {
        e.presentation.isVisible = application.isInternal && isConnected(application.currentSession).value
    }


    override fun actionPerformed(e: AnActionEvent) {
        // With DELAY_SECONDS at 15, this gives a 15-second Duration.
        val delay = DELAY_SECONDS.seconds
        disableConnectionForSpecifiedDuration(delay)
    }


    companion object {
        private const val DELAY_SECONDS: Int = 15

        fun disableConnectionForSpecifiedDuration(duration: Duration) {
            // The launch returns at once, so actionPerformed finishes before the wait ends.
            w.n.P().P().launch {
                // the connection stays disabled for the whole duration and is re-enabled afterwards
                try {
                    L.r.F(true)
                    L.r.r(Duration.ZERO)
                    GuestDropConnectionInternalAction.terminateWireTransport()
                    delay(duration)
                } finally {
                    // Being in finally, this runs even if terminateWireTransport throws or the
                    // coroutine is cancelled during delay.
                    L.r.F(false)
                }
            }
        }
    }
}
