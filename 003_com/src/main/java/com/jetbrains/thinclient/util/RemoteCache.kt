/*
 * Adapts a remote managed cache service to the ManagedCache interface for byte-array keys and
 * values. On construction, an async call in the given scope creates the remote cache for this
 * project and yields its entries. Every operation first waits for that call, so puts, gets and
 * removals reach the service only after creation has finished. The cache id joins the supplied
 * name with a suffix produced by the companion's helpers, which unmask constant strings and keep
 * each result once made.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

internal class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The id also carries the project id, so the same cacheName in two projects yields two different
   * ids.
   */
  private val cacheId: CacheId = CacheId(cacheName + revealString(854533214, -854539249, 854535562), project.projectId())

  /**
   * The call starts as soon as the object is built, and any failure is held in the Deferred until
   * someone awaits it.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  /**
   * Returns the flow produced at creation time rather than making a new request.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

  /**
   * join waits for completion but does not rethrow a failure, so unlike entries() the callers
   * continue after a failed creation.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()

    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()

    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()

    // Removal is sent as a put with a null value.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  private companion object {
    // Per-position masks used while unpacking the packed string table
    private val UNPACK_MASKS = intArrayOf(112, 110, 92, 113, 68, 25, 54)

    // Maps the first char of a packed entry to the shift applied to both key bytes
    private val SUBSTITUTION = intArrayOf(
      181, 62, 238, 178, 243, 165, 252, 113, 214, 72,
      0, 242, 170, 163, 7, 18, 187, 233, 191, 64,
      77, 204, 83, 79, 235, 139, 240, 255, 91, 85,
      222, 229, 182, 147, 63, 168, 197, 24, 234, 185,
      200, 5, 155, 60, 186, 75, 158, 25, 247, 131,
      28, 194, 110, 179, 122, 71, 132, 161, 150, 95,
      241, 184, 206, 183, 203, 124, 35, 106, 87, 192,
      51, 104, 116, 50, 37, 133, 47, 31, 92, 23,
      52, 30, 49, 223, 2, 125, 123, 201, 164, 76,
      148, 53, 43, 26, 34, 39, 137, 127, 119, 55,
      58, 193, 153, 216, 100, 126, 101, 59, 160, 107,
      213, 54, 245, 17, 4, 12, 246, 239, 227, 221,
      138, 98, 103, 171, 228, 97, 162, 10, 114, 78,
      99, 6, 11, 38, 42, 111, 112, 248, 90, 46,
      19, 135, 56, 65, 174, 177, 253, 144, 40, 230,
      244, 231, 81, 254, 167, 9, 3, 199, 82, 68,
      211, 105, 208, 169, 44, 94, 189, 217, 146, 225,
      27, 73, 128, 196, 142, 249, 20, 88, 15, 180,
      136, 121, 115, 67, 118, 16, 152, 159, 102, 149,
      226, 151, 86, 173, 188, 45, 93, 41, 57, 195,
      207, 224, 66, 236, 141, 36, 175, 205, 108, 210,
      143, 212, 33, 1, 13, 29, 14, 202, 209, 21,
      8, 129, 48, 220, 232, 154, 80, 74, 96, 117,
      251, 61, 237, 176, 130, 172, 70, 156, 190, 134,
      219, 198, 215, 109, 32, 218, 250, 166, 84, 69,
      120, 22, 145, 157, 140, 89,
    )

    /**
     * Filled once when the companion initialises; the second call starts at the index returned by
     * the first, so its strings follow the first call's.
     */
    private val packedStrings: Array<String?> = arrayOfNulls<String>(6).also { table ->
      val next = unpackStrings("", 9, 111, table, 0)
      unpackStrings("", 47, 71, table, next)
    }

    /**
     * Has the same size as packedStrings, so one slot number indexes both tables; revealString
     * fills each slot on first use.
     */
    private val revealedStrings = arrayOfNulls<String>(6)

    /**
     * Splits [blob] into length-prefixed chunks (the first chunk has [firstLength]),
     * unmasks each one and stores it into [table] starting at [start]. Returns the next free index.
     */
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var next = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // The position taken mod 7 picks the mask, so the masks repeat every seven characters.
          chars[index] = (chars[index].code xor (key xor UNPACK_MASKS[index % 7])).toChar()
        }
        table[next++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) {
          return next
        }
        // After each chunk, the code of the next character gives the length of the following
        // chunk.
        length = blob[offset].code
        offset++
      }
    }

    private fun revealString(slotSeed: Int, keySeed: Int, salt: Int): String {
      val slot = (slotSeed xor salt xor 0x9d7) and 0xffff
      // Later calls that map to the same slot return the stored string without recomputing it.
      revealedStrings[slot]?.let { return it }

      val chars = packedStrings[slot]!!.toCharArray()
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = keySeed xor salt
      // The low byte and second byte of mixed each have shift subtracted and are wrapped into
      // 0..255; for example 10 minus 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys; after each character, its key is rotated
      // right by 3 within 8 bits and xored with the just-unmasked character, so each output
      // depends on earlier same-parity characters.
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val revealed = String(chars).intern()
      revealedStrings[slot] = revealed
      return revealed
    }
  }
}
