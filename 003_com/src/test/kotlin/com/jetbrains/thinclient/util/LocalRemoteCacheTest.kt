package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput

class LocalRemoteCacheTest {
  private class MapCache<K, V>(private val map: MutableMap<K, V> = LinkedHashMap()) : ManagedCache<K, V> {
    override suspend fun entries(): Flow<Pair<K, V>> = map.entries.map { it.key to it.value }.toList().asFlow()
    override suspend fun put(key: K, value: V) { map[key] = value }
    override suspend fun get(key: K): V? = map[key]
    override suspend fun remove(key: K) { map.remove(key) }
  }

  /** Remote cache keyed by the text of the byte keys (byte arrays have no value equality). */
  private class BytesCache : ManagedCache<ByteArray, ByteArray> {
    val map = LinkedHashMap<String, ByteArray>()
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.entries.map { it.key.toByteArray(Charsets.ISO_8859_1) to it.value }.asFlow()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[String(key, Charsets.ISO_8859_1)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[String(key, Charsets.ISO_8859_1)]
    override suspend fun remove(key: ByteArray) { map.remove(String(key, Charsets.ISO_8859_1)) }
  }

  private object Utf : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  private object IntEx : DataExternalizer<Int> {
    override fun save(out: DataOutput, value: Int) = out.writeInt(value)
    override fun read(input: DataInput): Int = input.readInt()
  }

  @Test
  fun `writes go to both levels, reads fall back to the remote level and remote entries are copied in`() = runBlocking {
    val remote = BytesCache()
    coroutineScope {
      val writer = LocalRemoteCache(MapCache<String, Int>(), remote, Utf, IntEx, this)
      writer.put("a", 1)
    }
    assertEquals(1, remote.map.size)

    val local = MapCache<String, Int>()
    coroutineScope { LocalRemoteCache(local, remote, Utf, IntEx, this) }
    assertEquals(1, local.get("a"))

    val remoteOnly = LocalRemoteCache(MapCache<String, Int>(), remote, Utf, IntEx, this)
    remote.put(byteKey("b"), byteArrayOf(0, 0, 0, 7))
    assertEquals(7, remoteOnly.get("b"))

    remoteOnly.remove("b")
    assertNull(remote.get(byteKey("b")))
    assertArrayEquals(byteArrayOf(0, 0, 0, 1), remote.get(byteKey("a")))
  }

  private fun byteKey(key: String): ByteArray =
    java.io.ByteArrayOutputStream().also { java.io.DataOutputStream(it).writeUTF(key) }.toByteArray()
}
