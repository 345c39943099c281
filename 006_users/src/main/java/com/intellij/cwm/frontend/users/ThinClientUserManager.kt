/*
 * Connects the thin-client user manager to a shared UserModel and mirrors that model into the
 * inherited user, follower and lead state. bindWithModel must run first. It stores the model and
 * subscribes handlers for connections, users, followers, follow changes, follow requests and
 * retargets, all tied to serviceLifetime. Only after that does it enable the session on the
 * application thread. Every other override reads or writes the stored model. The log and error
 * texts are decoded on demand from a packed table in the companion and cached by index.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
    /**
     * Set only by bindWithModel; as a lateinit property, any override that reads it before binding
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: UserModel

    /**
     * User actions are offered only when this frontend process is not the controller.
     */
    override val cwmActionsAllowed: Boolean
        get() = !FrontendProcessInfo.isController

    @Suppress("SSBasedInspection")
    internal fun bindWithModel(userModel: UserModel) {
        model = userModel

        // For each connectable user, the model's per-user connected flag is piped into the user's
        // own connected property for the lifetime of that entry; users with no entry in
        // userProperties are skipped.
        connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
            val userProperties = model.userProperties[connectableUser.user.userId] ?: return@view
            userProperties.connected.flowInto(connectableUserLt, connectableUser.connected)
        }

        // Each model user is registered under its entry lifetime as a sanitized copy, so the local
        // collections hold new RdUserModel instances rather than the model's own.
        model.users.view(serviceLifetime) { lt, _, rdUserModel ->
            val sanitizedRdUserModel = sanitizeUser(rdUserModel)
            @Suppress("ReplaceGetOrSet")
            registerUser(lt, sanitizedRdUserModel)
        }

        // A follower id with no matching model user aborts via error (IllegalStateException);
        // otherwise the user is added to followersList for as long as the follower entry lives,
        // with addUnique keeping it single.
        model.followers.view(serviceLifetime) { lt, _, userId ->
            val salt = 139738405436230L.toInt()
            val user = model.users[userId]
            if (user == null) {
                error(decodeString(-1644439875, -1644459351, salt) + userId + decodeString(-1644439902, 1644444429, salt))
            }

            logger.debug { decodeString(-1644439901, 1644435123, salt) + user.userId.clientIdValue + decodeString(-1644439904, 1644445311, salt) + user.name }
            followersList.addUnique(lt, user)
        }

        model.follow.advise(serviceLifetime) { userId ->
            val salt = 110046165232489L.toInt()
            if (userId == null) {
                logger.debug { decodeString(-513161586, 513177258, salt) }
            }
            else {
                logger.debug { decodeString(-513161591, 513151961, salt) + userId }
            }

            // A null id clears the lead; an id missing from model.users also yields a null lead.
            leadProperty.value = userId?.let { model.users[it] }
        }


        model.followingRequest.advise(serviceLifetime) { request ->
            val salt = 28550575764361L.toInt()
            // Requests this client fired itself inside UserRequestFollowingCookie.using are
            // ignored here, so only incoming requests prompt the user.
            if (UserRequestFollowingCookie.isLocalChange) return@advise

            val user = model.users[request.userId]
            if (user == null) {
                error(decodeString(-1928159637, -1928149279, salt) + request.userId + decodeString(-1928159638, -1928143649, salt))
            }

            logger.debug { decodeString(-1928159643, 1928149136, salt) + user.userId.clientIdValue + decodeString(-1928159644, -1928145976, salt) + user.name }

            // startFollowing runs only if the user accepts the prompt; request.force is handed to
            // the prompt unchanged.
            UserNotifications.askForFollowOtherUser(project, user, request.force) {
                startFollowing(user)
            }
        }

        model.stopFollowingRequest.advise(serviceLifetime) { userId ->
            val salt = 40799989023624L.toInt()
            if (UserRequestFollowingCookie.isLocalChange) return@advise

            // A stop request is accepted only when it names this client's own user (me); any other
            // id raises an error.
            if (me.value?.userId != userId) {
                error(decodeString(-2094666137, 2094688069, salt))
            }

            // If nothing is being followed, the request does nothing and no notification is shown.
            if (lead.value != null) {
                logger.debug { decodeString(-2094666144, -2094691654, salt) }
                stopFollowing()
                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }

        model.followingRetarget.advise(serviceLifetime) { retarget ->

            @Suppress("SSBasedInspection")
            UserNotifications.showFollowingRetargetNotification(
              project,
              retarget.fromUser,
              retarget.toUser,
            )
        }
        // This is queued on the application thread after every subscription above is registered,
        // so the session is enabled only once the bindings exist.
        application.invokeLater {
            sessionEnabledProperty.set(true)
        }
    }

    /**
     * Keeps the id and colour bucket and removes every match of notAllowedNameCharactersRegex from
     * the name; a name made only of such characters becomes empty.
     */
    private fun sanitizeUser(user: RdUserModel): RdUserModel =
        RdUserModel(user.userId, RdConstants.notAllowedNameCharactersRegex.replace(user.name as CharSequence, ""), user.colorBucket)

    override fun jumpTo(user: RdUserModel) {
        logger.debug { decodeString(-546551040, 546567116, 85710913922801L.toInt()) + user.userId }
        // Only fires the id on the model's jumpTo signal; the jump itself is handled by whoever
        // listens on that signal.
        model.jumpTo.fire(user.userId)
    }

    override fun startFollowing(user: RdUserModel) {
        // The key is found by equality against model values. If no entry matches, or more than one
        // does, singleOrNull gives null and follow is cleared. The recent lead is a new Property
        // holding lead.value as it reads right after this write.
        model.follow.value = @Suppress("ReplaceGetOrSet") model.users.entries.singleOrNull { it.value == user }?.key
        setRecentLead(Property(lead.value))
    }

    override fun stopFollowing() {
        // The current lead is captured before follow is cleared, so the recent lead records the
        // user being left.
        Property(lead.value).let {
            model.follow.value = null
            setRecentLead(it)
        }
    }

    override fun requestFollowing(user: RdUserModel, force: Boolean) {
        // Firing inside the cookie scope lets the followingRequest handler in bindWithModel return
        // early for this local change.
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }
    }

    override fun requestStopFollowing(user: RdUserModel) {
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }
    }

    /**
     * Returns null for an id the model does not contain.
     */
    override fun getUserById(id: RdUserId): RdUserModel? {
        return model.users[id]
    }

    override fun getUserProperties(user: RdUserModel): RdUserProperties? {
        return model.userProperties[user.userId]
    }

    override fun createUserActions(user: RdUserModel): List<AnAction> {
        // Each step of this chain may be null; the result is null whenever no unattended-host
        // control session is active.
        val session: RemoteControlSession? = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
        // Hosts, and every user when there is no session, get only the base actions.
        if (session == null || user.isHost)
            return super.createUserActions(user)

        // Otherwise a separator and a kick action bound to this session are appended after the
        // base actions.
        return super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
    }

    companion object {
        // packed string table, unpacked once when the class is loaded
        private val encodedStrings: Array<String?> = unpackStrings()

        // strings already decoded by decodeString, by table index
        private val decodedStrings = arrayOfNulls<String>(31)

        @Suppress("ObjectPropertyName")
        private val logger: Logger = Logger.getInstance(ThinClientUserManager::class.java)

        // Splits each packed segment into length-prefixed chunks and xors every chunk with the segment key.
        private fun unpackStrings(): Array<String?> {
            // Sized like decodedStrings, since decodeString uses the same indices for both arrays.
            val strings = arrayOfNulls<String>(31)
            var count = 0
            // Each triple gives the packed data, the length of its first chunk and the xor key for
            // the whole segment.
            for ((data, firstLength, key) in listOf(Triple("", 7, 27), Triple("", 8, 105))) {
                var chunkLength = firstLength
                var start = -1
                while (true) {
                    // Steps past the length character that came before the chunk; starting at -1
                    // makes the first chunk begin at offset 0.
                    start++
                    val chars = data.substring(start, start + chunkLength).toCharArray()
                    var index = 0
                    do {
                        // The mask repeats every seven positions within a chunk and is xored with
                        // the segment key before being applied to the character.
                        val mask = when (index % 7) {
                            0 -> 88
                            1 -> 6
                            2 -> 91
                            3 -> 98
                            4 -> 114
                            5 -> 40
                            else -> 35
                        }
                        chars[index] = (chars[index].code xor (key xor mask)).toChar()
                        index++
                    } while (index < chars.size)
                    strings[count++] = String(chars).intern()
                    start += chunkLength
                    if (start >= data.length) break
                    // The character after each chunk holds the length of the next one as its code.
                    chunkLength = data[start].code
                }
            }
            return strings
        }

        // Decodes and caches one table entry; the entry is chosen by key and salt, the stream cipher is seeded by seed and salt.
        private fun decodeString(key: Int, seed: Int, salt: Int): String {
            // The index is the low 16 bits of key xor salt xor a fixed constant; it must fall
            // within the 31-entry table or the lookups below fail.
            val index = (key xor salt xor 0xffffadf4.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the entry's first character selects, through charShift, an amount
            // subtracted from both starting bytes.
            val shift = charShift(chars[0].code and 0xff)
            val mixed = seed xor salt
            // The even-position byte comes from the low byte of seed xor salt and the odd one from
            // the next byte, each taken modulo 256; for example, a low byte of 10 with a shift of
            // 20 gives -10, which wraps to 246.
            var even = (mixed and 0xff) - shift
            if (even < 0) even += 256
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) odd += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor even).toChar()
                    // The running byte is rotated right by three within 8 bits and then xored with
                    // the character just decoded, so each output depends on the ones before it;
                    // for example, 1 rotates to 32.
                    even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Later calls for the same index return this cached string without decoding again.
            decodedStrings[index] = decoded
            return decoded
        }

        /**
         * Maps each byte to a shift for decodeString; the caller masks its input to 0..255, so the
         * else branch is reached only for 255.
         */
        private fun charShift(value: Int): Int = when (value) {
            0 -> 110; 1 -> 76; 2 -> 124; 3 -> 214; 4 -> 168; 5 -> 132; 6 -> 58; 7 -> 7
            8 -> 126; 9 -> 221; 10 -> 243; 11 -> 206; 12 -> 67; 13 -> 213; 14 -> 1; 15 -> 240
            16 -> 195; 17 -> 81; 18 -> 225; 19 -> 200; 20 -> 246; 21 -> 0; 22 -> 220; 23 -> 146
            24 -> 204; 25 -> 56; 26 -> 37; 27 -> 34; 28 -> 36; 29 -> 150; 30 -> 38; 31 -> 238
            32 -> 4; 33 -> 103; 34 -> 152; 35 -> 11; 36 -> 242; 37 -> 142; 38 -> 22; 39 -> 105
            40 -> 219; 41 -> 121; 42 -> 72; 43 -> 24; 44 -> 92; 45 -> 104; 46 -> 149; 47 -> 237
            48 -> 122; 49 -> 179; 50 -> 217; 51 -> 207; 52 -> 107; 53 -> 16; 54 -> 39; 55 -> 174
            56 -> 47; 57 -> 106; 58 -> 13; 59 -> 229; 60 -> 253; 61 -> 71; 62 -> 145; 63 -> 134
            64 -> 165; 65 -> 74; 66 -> 186; 67 -> 98; 68 -> 12; 69 -> 171; 70 -> 193; 71 -> 85
            72 -> 228; 73 -> 52; 74 -> 77; 75 -> 25; 76 -> 167; 77 -> 191; 78 -> 224; 79 -> 226
            80 -> 28; 81 -> 8; 82 -> 2; 83 -> 115; 84 -> 163; 85 -> 97; 86 -> 6; 87 -> 3
            88 -> 194; 89 -> 230; 90 -> 61; 91 -> 117; 92 -> 50; 93 -> 198; 94 -> 65; 95 -> 137
            96 -> 68; 97 -> 62; 98 -> 5; 99 -> 100; 100 -> 203; 101 -> 252; 102 -> 169; 103 -> 210
            104 -> 144; 105 -> 96; 106 -> 151; 107 -> 181; 108 -> 187; 109 -> 133; 110 -> 15; 111 -> 30
            112 -> 60; 113 -> 89; 114 -> 48; 115 -> 17; 116 -> 209; 117 -> 43; 118 -> 158; 119 -> 175
            120 -> 114; 121 -> 177; 122 -> 93; 123 -> 41; 124 -> 118; 125 -> 69; 126 -> 119; 127 -> 46
            128 -> 241; 129 -> 128; 130 -> 216; 131 -> 80; 132 -> 123; 133 -> 94; 134 -> 192; 135 -> 143
            136 -> 227; 137 -> 218; 138 -> 49; 139 -> 79; 140 -> 95; 141 -> 222; 142 -> 139; 143 -> 182
            144 -> 161; 145 -> 10; 146 -> 45; 147 -> 102; 148 -> 63; 149 -> 176; 150 -> 244; 151 -> 211
            152 -> 232; 153 -> 108; 154 -> 234; 155 -> 189; 156 -> 173; 157 -> 159; 158 -> 57; 159 -> 101
            160 -> 31; 161 -> 162; 162 -> 248; 163 -> 88; 164 -> 42; 165 -> 205; 166 -> 32; 167 -> 54
            168 -> 113; 169 -> 130; 170 -> 9; 171 -> 140; 172 -> 51; 173 -> 147; 174 -> 112; 175 -> 86
            176 -> 233; 177 -> 109; 178 -> 91; 179 -> 125; 180 -> 66; 181 -> 21; 182 -> 27; 183 -> 35
            184 -> 127; 185 -> 19; 186 -> 183; 187 -> 212; 188 -> 87; 189 -> 223; 190 -> 190; 191 -> 154
            192 -> 64; 193 -> 53; 194 -> 55; 195 -> 251; 196 -> 138; 197 -> 84; 198 -> 75; 199 -> 250
            200 -> 136; 201 -> 131; 202 -> 245; 203 -> 23; 204 -> 215; 205 -> 196; 206 -> 170; 207 -> 155
            208 -> 166; 209 -> 160; 210 -> 116; 211 -> 82; 212 -> 157; 213 -> 111; 214 -> 29; 215 -> 197
            216 -> 254; 217 -> 26; 218 -> 20; 219 -> 141; 220 -> 199; 221 -> 201; 222 -> 44; 223 -> 239
            224 -> 178; 225 -> 99; 226 -> 172; 227 -> 184; 228 -> 188; 229 -> 18; 230 -> 208; 231 -> 235
            232 -> 249; 233 -> 40; 234 -> 153; 235 -> 73; 236 -> 83; 237 -> 14; 238 -> 90; 239 -> 135
            240 -> 236; 241 -> 164; 242 -> 185; 243 -> 231; 244 -> 120; 245 -> 78; 246 -> 129; 247 -> 180
            248 -> 202; 249 -> 33; 250 -> 247; 251 -> 255; 252 -> 156; 253 -> 70; 254 -> 59
            else -> 148
        }
    }
}
