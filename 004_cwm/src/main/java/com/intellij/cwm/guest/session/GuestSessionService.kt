/*
 * Tracks one guest's connection to a shared project session and reports its connect and
 * disconnect, both to usage statistics and to an optional lifecycle reporter taken from the join
 * link data. startSession must run first: it stores the session id, the connection, the host
 * connection info and the reporter in fields, then on an IO coroutine logs the connect statistic
 * and forwards the connect event. reportSessionDuration later reads those fields, works out the
 * duration and the disconnect reason, and in a background child coroutine forwards the disconnect
 * event and, when a follow-me user exists, the disconnect statistic. Log messages come from a
 * string table that the companion unpacks once and decodes entry by entry on first use.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.reporting.LifecycleReporter
import com.intellij.cwm.guest.reporting.clientMoniker
import com.intellij.cwm.guest.session.GuestConnectionService
import com.intellij.cwm.guest.session.links.ReportingJoinLinkData
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.Connection
import com.intellij.platform.split.connection.core.ConnectedState
import com.intellij.platform.split.connection.core.endpoint.PeerConnection
import com.intellij.platform.split.connection.core.model.client.ClientConnectionInfo
import com.jetbrains.codeWithMe.auth.Principal
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.clients.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds mutable per-guest state that is filled by startSession and read by the later reporting
 * calls; every coroutine it starts is launched in the given scope.
 */
class GuestSessionService(
    private val session: ClientProjectSession,
    private val scope: CoroutineScope
) : LifetimedService() {
    companion object {
        private val LOG: Logger = logger<GuestSessionService>()

        /**
         * Seven values, cycled by character position (i % 7) and XORed with the pass key while the
         * string table is unpacked.
         */
        private val CHUNK_KEYS = intArrayOf(41, 68, 15, 119, 99, 43, 64)

        /**
         * 256 entries, so any low byte of an encoded entry's first character maps to a start
         * offset that decryptString subtracts from both of its key bytes.
         */
        private val SHIFT_TABLE = intArrayOf(
            220, 245, 156, 64, 96, 133, 157, 206, 25, 82,
            2, 119, 106, 80, 161, 30, 214, 44, 75, 26,
            159, 170, 24, 218, 222, 223, 123, 42, 138, 142,
            76, 162, 22, 46, 155, 69, 20, 115, 240, 122,
            93, 71, 56, 19, 250, 65, 112, 13, 39, 208,
            175, 72, 227, 68, 252, 29, 219, 55, 168, 137,
            232, 193, 210, 140, 87, 241, 128, 79, 83, 131,
            246, 31, 6, 144, 172, 188, 249, 94, 88, 41,
            45, 174, 104, 176, 180, 234, 184, 48, 27, 254,
            100, 86, 9, 92, 125, 229, 124, 53, 202, 207,
            243, 78, 185, 91, 150, 191, 212, 198, 111, 98,
            109, 21, 217, 59, 5, 224, 231, 11, 164, 151,
            107, 239, 213, 34, 12, 195, 105, 194, 51, 84,
            116, 136, 101, 118, 63, 117, 153, 67, 97, 154,
            1, 132, 110, 228, 211, 160, 173, 236, 17, 52,
            148, 165, 8, 28, 58, 102, 108, 103, 61, 32,
            187, 196, 73, 251, 120, 35, 253, 242, 60, 49,
            255, 183, 147, 89, 179, 216, 163, 149, 171, 189,
            181, 126, 0, 90, 169, 178, 145, 77, 127, 18,
            129, 33, 135, 130, 38, 192, 16, 81, 99, 10,
            152, 190, 143, 203, 57, 201, 15, 186, 62, 247,
            248, 3, 244, 233, 121, 85, 114, 221, 47, 200,
            37, 50, 205, 226, 146, 43, 166, 235, 95, 215,
            54, 14, 40, 237, 177, 139, 141, 204, 197, 66,
            70, 182, 113, 209, 199, 230, 36, 225, 4, 158,
            167, 238, 134, 7, 74, 23
        )

        /**
         * Entries here are unpacked but still encoded; decryptString decodes them on demand.
         */
        private val encodedStrings: Array<String?>
        /**
         * Same size as the unpacked table; a slot stays null until its entry is first decoded and
         * is never cleared afterwards.
         */
        private val stringCache = arrayOfNulls<String>(17)

        init {
            // Unpacks the length-prefixed string table in two passes with different keys.
            val unpacked = arrayOfNulls<String>(17)
            var count = 0
            var packed = ""
            var packedLength = packed.length
            var chunkLength = 14
            var key = 3
            var position = -1
            var lastPass = false
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                for (i in chars.indices) {
                    // Each character is XORed with the pass key combined with CHUNK_KEYS, so the
                    // effective key repeats every seven characters within a chunk.
                    chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
                }
                unpacked[count++] = String(chars).intern()
                position += chunkLength
                if (position < packedLength) {
                    // The character just past a chunk gives the length of the next chunk, so
                    // chunks are read back to back until the packed text runs out.
                    chunkLength = packed[position].code
                    continue
                }
                // count is not reset between passes, so entries from both passes land one after
                // another in the same array.
                if (lastPass) break
                packed = ""
                packedLength = packed.length
                chunkLength = 'G'.code
                key = 10
                position = -1
                lastPass = true
            }
            encodedStrings = unpacked
        }

        private fun toReportedTransport(transportType: TransportType): String = transportType.toString()

        // Decodes an entry of the string table on first use and caches it.
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The mask keeps only the low 16 bits of the mixed value, and that value picks the
            // slot shared by encodedStrings and stringCache.
            val index = (id xor key xor 0xffffe4ae.toInt()) and 0xffff
            if (stringCache[index] == null) {
                // Assumes the slot was filled by the companion's init block.
                val chars = encodedStrings[index]!!.toCharArray()
                val start = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // Subtracting the start offset can go below zero, so 256 is added to wrap it back
                // into a byte: a low byte of 10 with a start of 200 gives 10 - 200 + 256 = 66.
                var evenKey = (mixed and 0xff) - start
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of the mixed value seeds the key for odd positions, wrapped into
                // 0..255 in the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - start
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the key right by three within a byte (1 becomes 32), then mixes
                        // in the just-decoded character, so each even character's key depends on
                        // the even characters decoded before it.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Caching means later calls with the same index return the stored string without
                // decoding again.
                stringCache[index] = String(chars).intern()
            }
            return stringCache[index]!!
        }
    }

    private var connection: Connection? = null
    var hostConnection: ClientConnectionInfo? = null
    private var currentSessionId: String? = null
    private var eventReporter: LifecycleReporter? = null
    /**
     * Set when the service is constructed, not in startSession, so the reported duration counts
     * from creation.
     */
    private var startTimeMillis: Long = System.currentTimeMillis()

    /**
     * Requires startSession to have run first, because connection is dereferenced with !! and no
     * null check.
     */
    fun reportSessionDuration() {
        val stringKey = 119429523261267L
        val connectionManager = GuestConnectionService.getInstance(session.project).connections()
        // The reason is chosen from the connection state at the moment of this call: one message
        // while it is still a ConnectedState, a different one otherwise.
        val disconnectReason = when (connection!!.state().value) {
            is ConnectedState -> decryptString(632281680 + 51630, 632281680 + 60071, stringKey.toInt())
            else -> decryptString(632281680 + 51625, 632281680 + 45112, stringKey.toInt())
        }

        // The duration, guest count and follow-me user are captured here on the calling thread,
        // before the background work starts.
        val clientConnectionDurationInMillis = System.currentTimeMillis() - startTimeMillis
        val currentGuests = session.project.service<GuestCounter>().currentGuests()
        val followMeUser: RdUserModel? = FollowMeManager.getInstance(session.project).getUser(session.clientId)
        val sessionId = currentSessionId
        // Without a session id nothing is reported at all, not even the disconnect event that does
        // not need one.
        if (sessionId == null) {
            LOG.error(decryptString(632281680 + 51624, -632281680 - 43875, stringKey.toInt()))
            return
        }

        // The disconnect event is always attempted, while the statistics call runs only if a
        // follow-me user was found for this client.
        scope.launchChildBackground {
            notifyDisconnected(connectionManager as ConnectionManager, clientConnectionDurationInMillis, disconnectReason)
            if (followMeUser != null) {
                reportGuestDisconnected(clientConnectionDurationInMillis, currentGuests, followMeUser, sessionId)
            }
        }
    }

    fun startSession() {
        // Only the low 32 bits of this Long survive the toInt() calls below.
        val stringKey = 30284806369737L
        val connectionManager = GuestConnectionService.getInstance(session.project).connections()
        val clientEndpoint = (connectionManager as ConnectionManager).endpoints().endpointFor(session.clientId)
        val joinLinkManager = BackendJoinLinkManager.getInstance(session.project)
        currentSessionId = joinLinkManager.currentSessionId
        connection = clientEndpoint.channel().connection()
        // The host connection info may be null if the connection has none; the later reporting
        // paths check it or assert on it.
        hostConnection = connection?.clientConnection()

        val joinLinkData = joinLinkManager.joinLinkData
        // A reporter exists only when the join link data is a ReportingJoinLinkData that supplies
        // reporting settings.
        val reportingLinkData = joinLinkData as? ReportingJoinLinkData
        eventReporter = reportingLinkData?.reportingSettings()?.reporter()
        if (eventReporter == null) {
            // A missing reporter is logged as an error only outside source runs and integration
            // tests; the session still starts either way.
            if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
                LOG.error(decryptString(-991937760 - 26043, 991937760 + 35498, stringKey.toInt()))
            }
        }

        scope.launch(Dispatchers.IO) {
            // The statistic is logged before the connect event is forwarded, and both run on the
            // IO dispatcher.
            reportGuestConnected()
            notifyConnected(connectionManager)
        }
    }

    private fun reportGuestConnected() {
        val stringKey = 63338912830021L
        // Any Throwable is caught and logged as a warning, so a statistics failure does not cancel
        // notifyConnected in the same coroutine.
        try {
            // The size of this list of guest sessions is reported as the participant count.
            val participants = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST)
            val permissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
            // The session id is read again from the join link manager rather than from
            // currentSessionId, and hostConnection is asserted non-null here.
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
                BackendJoinLinkManager.getInstance(session.project).currentSessionId!!,
                session.clientId,
                participants.size,
                permissionModel.toStatisticsData(),
                hostConnection!!.transportType(),
                AppMode.isRemoteDevHost()
            )
        } catch (e: Throwable) {
            LOG.warn(decryptString(-1030079130 - 34431, 1030079130 + 47431, stringKey.toInt()) + e.message, e)
        }
    }

    private fun reportGuestDisconnected(
        clientConnectionDurationInMillis: Long,
        currentGuests: Int,
        user: RdUserModel,
        sessionId: String
    ) {
        val stringKey = 5619004446518L
        try {
            // Integer division truncates, so 179999 ms becomes 179 s and then 2 minutes.
            val roundedMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
                sessionId,
                ClientId(user.userId.clientIdValue),
                currentGuests,
                roundedMinutes
            )
        } catch (e: Throwable) {
            LOG.warn(decryptString(-1187232060 + 11473, -1187232060 - 7356, stringKey.toInt()) + e.message, e)
        }
    }

    private suspend fun notifyConnected(connectionManager: ConnectionManager) {
        val stringKey = 76845124233785L
        try {
            // The endpoint and connection are looked up again here instead of reusing the fields
            // stored by startSession.
            val clientEndpoint = connectionManager.endpoints().endpointFor(session.clientId)
            val connection = clientEndpoint.channel().connection()
            val clientConnection = connection.clientConnection()
            // Without client connection info nothing is forwarded and the method returns after
            // logging an error.
            if (clientConnection == null) {
                LOG.error(decryptString(430564950 + 59464, 430564950 + 64073, stringKey.toInt()))
                return
            }

            // The moniker and subject are filled in only when the connection is a PeerConnection
            // whose peer principal is a Principal; otherwise both are passed on as null.
            val principal = (connection as? PeerConnection)?.peerInfo()?.principal() as? Principal
            val connectedClientMoniker = principal?.let { clientMoniker(it) }
            val connectedUserSubject = principal?.subject()
            val clientInfo = connectionManager.clientInfo(clientConnection)
            forwardConnected(
                clientConnection.transportType(),
                clientInfo.anonymizedInstallId(),
                connectedClientMoniker,
                connectedUserSubject
            )
        } catch (e: Throwable) {
            LOG.warn(decryptString(430564950 + 59463, 430564950 + 53098, stringKey.toInt()) + e.message, e)
        }
    }

    private suspend fun notifyDisconnected(
        connectionManager: ConnectionManager,
        clientConnectionDurationInMillis: Long,
        disconnectReason: String
    ) {
        val stringKey = 65013272339220L
        try {
            // Unlike notifyConnected, this path uses the connection and host info stored by
            // startSession rather than resolving the endpoint again.
            val clientConnection = hostConnection
            if (clientConnection == null) {
                LOG.error(decryptString(-352447230 + 62138, -352316160 - 44725, stringKey.toInt()))
                return
            }

            val principal = (connection as? PeerConnection)?.peerInfo()?.principal() as? Principal
            val disconnectedClientMoniker = principal?.let { clientMoniker(it) }
            val disconnectedUserSubject = principal?.subject()
            val clientInfo = connectionManager.clientInfo(clientConnection)
            forwardDisconnected(
                clientConnection.transportType(),
                clientInfo.anonymizedInstallId(),
                clientConnectionDurationInMillis,
                disconnectedClientMoniker,
                disconnectReason,
                disconnectedUserSubject
            )
        } catch (e: Throwable) {
            LOG.warn(decryptString(-352447230 + 62139, 352316160 + 54376, stringKey.toInt()) + e.message, e)
        }
    }

    private suspend fun forwardConnected(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        connectedClientMoniker: String?,
        connectedUserSubject: String?
    ) {
        val stringKey = 113906368116700L
        // With no reporter the event is dropped; the error is logged only outside source runs and
        // integration tests.
        if (eventReporter == null) {
            if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
                LOG.error(decryptString(459531420 + 12000, -459531420 - 24793, stringKey.toInt()))
            }
            return
        }

        // The reporter call is wrapped in withExponentialRetry with the arguments 2.0 and 3;
        // eventReporter was checked just above, which is what the !! depends on.
        withExponentialRetry(2.0, 3) {
            eventReporter!!.reportConnected(
                toReportedTransport(transportType),
                clientAnonymizedInstallId,
                connectedClientMoniker,
                connectedUserSubject
            )
        }
    }

    private suspend fun forwardDisconnected(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        clientConnectionDurationInMillis: Long,
        disconnectedClientMoniker: String?,
        disconnectReason: String,
        disconnectedUserSubject: String?
    ) {
        val stringKey = 2100937064703L
        // Same reporter check as forwardConnected: a missing reporter drops the disconnect event.
        if (eventReporter == null) {
            if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
                LOG.error(decryptString(-698078820 + 15042, -698078820 - 4706, stringKey.toInt()))
            }
            return
        }

        // Uses the same withExponentialRetry arguments as the connect path, with the transport
        // turned into a string by toReportedTransport.
        withExponentialRetry(2.0, 3) {
            eventReporter!!.reportDisconnected(
                toReportedTransport(transportType),
                clientConnectionDurationInMillis,
                disconnectReason,
                clientAnonymizedInstallId,
                disconnectedClientMoniker,
                disconnectedUserSubject
            )
        }
    }
}
