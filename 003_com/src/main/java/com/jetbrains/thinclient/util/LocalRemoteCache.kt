/*
 * Layers a typed ManagedCache over a byte-keyed remote ManagedCache, converting keys and values
 * with DataExternalizer. Writes and removals go to both caches. Reads try the local cache first. A
 * coroutine started at construction copies remote entries into the local cache.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

public class LocalRemoteCache<K, V>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope,
) : ManagedCache<K, V> {
  init {
    // Copy remote entries that are not yet present into the local cache
    coroutineScope.launch {
      remoteCache.entries().collect {
        it.apply {
          val key = keyFromBytes(first)
          val value = valueFromBytes(second)
          // Local entries take priority, so a value put locally before the copy reaches that key
          // is kept.
          if (localCache.get(key) == null) {
            localCache.put(key, value)
          }
        }
      }
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V): Unit {
    localCache.put(key, value)
    // The local write happens first, so if serialization throws, the local entry is already
    // stored.
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    // A remote hit is returned without being stored locally.
    return localCache.get(key) ?: remoteCache.get(key.toBytes())?.let {
      valueFromBytes(it)
    }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray {
    return getBytes(this, keySerializer)
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    return keySerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    return valueSerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  /**
   * Each call writes into a fresh in-memory buffer, so the result holds only the bytes this
   * serializer saved.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(byteArrayOutputStream), data)
    return byteArrayOutputStream.toByteArray()
  }
}
