/*
 * Tracks the users of a shared session, their per-user properties and connection flags, and a
 * who-follows-whom map, all held in reactive ViewableMaps that callers can observe. registerUser
 * adds a user, picks a color bucket and ties cleanup to the given lifetime; when that lifetime
 * ends, the user, their properties, their own follow entry and every entry following them are
 * removed. registerFollower and unregisterFollower edit the follow map, collapsing a chain through
 * the followed user into a direct link and reporting it through a subclass hook. Subclasses supply
 * the dispatch-thread check that the mutating and lookup methods call first. Log and error text
 * comes from decodeString, which caches each result.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/*
This class responsibility is to manage UI "Follow me" state: the registered users and who follows whom.

Threading: modifications are expected on the dispatch thread, see [assertIsDispatchThread].
*/
abstract class FollowMeManager(private val lifetime: Lifetime) {
  private var nextId = 0

  /**
   * Keyed by ClientId; an entry is added in registerUser and removed when that registration's
   * lifetime terminates.
   */
  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()

  /**
   * Keyed by an RdUserId built from the same ClientId value, so it gains and loses entries
   * together with myUsers.
   */
  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()

  //  Who --> Whom (whom are we following?)
  private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()

  /**
   * Filled only by the flow from myUsers set up in init; each value wraps a user with a connected
   * flag that starts as true.
   */
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  val telephonyUsersCounter = OptProperty<Int>(0)

  /**
   * Passed to calculateColorBucketForUser when a new user's bucket is chosen; an entry is added on
   * registration and removed when that user's lifetime ends.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  val users: IViewableMap<ClientId, RdUserModel> get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser> get() = myConnectableUsers

  /**
   * Copies the map and filters on the current flag values, so later changes to connected flags do
   * not show in the returned map.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filterValues { it.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties> get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId> get() = myFollowers

  protected abstract fun assertIsDispatchThread()

  /**
   * Called by registerFollower after a request was redirected: transitiveFollowId is the user now
   * actually followed, whomUser the one originally requested.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  init {
    // Adding or removing a user in myUsers adds or removes its ConnectableUser for as long as this
    // manager's lifetime lasts.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    val stringKey = 105580478228806L.toInt()
    assertIsDispatchThread()
    // A duplicate ClientId is caught only when assertions are enabled; otherwise the later
    // registration overwrites the earlier entries.
    assert(clientId !in users) { decodeString(1592137300, 1592155465, stringKey) + clientId }

    val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets += newBucket

    RdUserId(clientId.value).let { rdUserId ->
      val userProperty = RdUserProperties()

      // The handler sees existing and future connectable users; only the entry with this user's
      // ClientId value pipes its connected flag into userProperty, and the link ends when that
      // entry is removed.
      connectableUsers.view(lifetime) { connectableUserLifetime, event ->
        if (event.key.value == rdUserId.clientIdValue) {
          event.value.connected.flowInto(connectableUserLifetime, userProperty.connected)
        }
      }

      // Stored before the user model, so observers reacting to the new entry in users can already
      // look up its properties.
      myUserProperties[rdUserId] = userProperty
      // This insert drives the init flow, which creates the ConnectableUser that the view above
      // then binds to userProperty.
      myUsers[clientId] = RdUserModel(rdUserId, userName, newBucket)

      LOG.debug {
        decodeString(1592137301, -1592153951, stringKey) + userName +
          decodeString(1592137302, -1592161251, stringKey) + clientId.value
      }

      lifetime.onTermination {
        val terminationKey = 5445366487176L.toInt()
        assertIsDispatchThread()
        assert(clientId in users) { decodeString(-652023933, -652032445, terminationKey) + clientId.value }

        LOG.debug {
          decodeString(-652023936, 652019798, terminationKey) + userName +
            decodeString(-652023935, 652037365, terminationKey) + clientId.value
        }

        // List removal drops one occurrence, so a bucket also held by another user stays occupied.
        occupiedColorBuckets -= newBucket
        myUsers -= clientId
        myUserProperties -= rdUserId
        myFollowers -= clientId
        // Iterates a copy because entries are removed during the loop; for example with a->c and
        // b->c, c leaving removes both entries.
        followers.toList().forEach {
          if (it.second == clientId) {
            myFollowers -= it.first
          }
        }
      }
    }
  }


  /**
   * Throws IllegalStateException via error when the ClientId is not registered.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId]
      ?: error(decodeString(-239791226, 239789868, 81939146304664L.toInt()) + clientId)
  }

  /**
   * Returns null for an unknown id, unlike the deprecated overload, which throws.
   */
  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
      ?: error(decodeString(-1749417609, 1749402231, 59522202369643L.toInt()) + clientId)
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    val stringKey = 42820763485711L.toInt()
    assertIsDispatchThread()
    assert(who != whom) { decodeString(-60425964, -60456396, stringKey) + who }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info(
      decodeString(-60425961, -60427967, stringKey) + whoUser.name +
        decodeString(-60425962, 60432324, stringKey) + who +
        decodeString(-60425975, -60432429, stringKey) + whomUser.name +
        decodeString(-60425976, -60443189, stringKey) + whom
    )

    // followers[whom] is whom's own target. Example: with b->c, registerFollower(a, b) stores a->c
    // and calls the hook with c, a and b's model. If b already follows a, a->b is kept, giving a
    // mutual follow.
    val oldFollower = followers[whom]  // Transitive following is not supported: a->b and b->c are re-targeted to a->c
    myFollowers[who] = whom
    if (oldFollower != null && oldFollower != who) {
      myFollowers[who] = oldFollower  // transitive follower map only for 1 level of followers
      onFollowingRetargeted(oldFollower, who, whomUser)
    }
  }

  /**
   * getUser throws for an unknown user, so the map is left unchanged in that case.
   */
  fun unregisterFollower(who: ClientId) {
    val stringKey = 128275243476138L.toInt()
    assertIsDispatchThread()

    getUser(who).let {
      LOG.info(
        decodeString(1750227887, -1750233118, stringKey) + it.name +
          decodeString(1750227880, 1750211970, stringKey) + who +
          decodeString(1750227881, -1750205991, stringKey)
      )
    }

    myFollowers -= who
  }

  fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)
  fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)
  /**
   * Checks only the direct entry; after a redirect, asking whether a follows b returns false while
   * a follows b's target.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean = followers[who] == whom

  /**
   * Mutual entries arise only when the second request targets a user who already follows the
   * requester, the case where registerFollower skips the redirect.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  /**
   * Linear scan of all entries, returning keys in the map's iteration order.
   */
  fun getFollowers(whom: ClientId): List<ClientId> = followers.entries.filter { it.value == whom }.map { it.key }.toList()

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }

  companion object {
    // Messages are stored encoded and decoded lazily on first use.
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(33).also { table ->
      val next = unpackStrings("", 8, 87, table, 0)
      // Fills the slots after the first call's chunks, starting at the index it returned.
      unpackStrings("", 13, 44, table, next)
    }

    /**
     * One cache slot per encoded string; null means not decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(33)

    /**
     * 256 entries, indexed in decodeString by the low byte of a string's first char.
     */
    private val DECODE_OFFSETS = intArrayOf(
      62, 209, 38, 179, 167, 8, 168, 52, 127, 150,
      232, 208, 106, 22, 100, 53, 172, 72, 13, 3,
      198, 188, 201, 238, 161, 33, 118, 32, 84, 96,
      89, 139, 65, 255, 246, 199, 181, 234, 207, 117,
      68, 185, 126, 119, 178, 36, 149, 211, 94, 43,
      99, 15, 103, 241, 148, 70, 226, 45, 90, 225,
      92, 104, 46, 87, 131, 64, 75, 102, 26, 17,
      203, 19, 31, 93, 140, 48, 59, 10, 242, 124,
      184, 71, 156, 101, 141, 213, 236, 191, 18, 162,
      98, 250, 152, 51, 164, 73, 216, 143, 113, 42,
      37, 114, 95, 157, 50, 230, 175, 34, 221, 235,
      125, 23, 197, 27, 81, 80, 196, 239, 176, 190,
      107, 109, 223, 77, 243, 169, 29, 170, 74, 11,
      122, 76, 183, 58, 0, 137, 116, 97, 142, 40,
      222, 4, 2, 212, 240, 217, 202, 57, 166, 160,
      44, 171, 252, 195, 180, 7, 121, 248, 24, 47,
      147, 120, 63, 210, 237, 214, 173, 192, 219, 128,
      5, 20, 14, 220, 6, 146, 55, 204, 135, 233,
      79, 91, 41, 155, 245, 247, 85, 189, 21, 49,
      132, 66, 129, 251, 105, 153, 206, 145, 25, 67,
      227, 215, 86, 224, 88, 151, 83, 136, 158, 174,
      159, 200, 16, 182, 205, 130, 228, 30, 194, 39,
      69, 254, 108, 110, 111, 154, 144, 231, 177, 134,
      218, 82, 9, 35, 229, 28, 12, 54, 165, 78,
      112, 187, 56, 249, 253, 193, 138, 60, 123, 186,
      244, 163, 61, 1, 115, 133
    )

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    /**
     * Resolved as a project-level service, one instance per project.
     */
    fun getInstance(project: Project): FollowMeManager = project.service()

    // Splits a packed string into length-prefixed chunks and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, out: Array<String?>, start: Int): Int {
      // Seven masks cycled by character position, each combined with the per-call mask.
      val positionMasks = intArrayOf(9, 34, 100, 127, 92, 7, 114)
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        // Each chunk after the first is preceded by one char whose code is that chunk's length.
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (mask xor positionMasks[i % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        position += length
        // Returns the index of the next unfilled slot.
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Keeps 16 bits of the xor; for example index xor key equal to 0x7f16 gives slot 0, and any
      // valid slot must lie within the 33-entry tables.
      val slot = (index xor key xor 0x7f16) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The offset is subtracted from two bytes of seed xor key, wrapping into 0..255: a low byte
      // of 10 with offset 30 gives -20, then 236.
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        // Even and odd positions use separate keys; after each char the key is rotated right by 3
        // within a byte (0x01 becomes 0x20) and xored with the decoded char, so each char depends
        // on earlier ones of the same parity.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Cached so later calls with the same slot return early without decoding again.
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
