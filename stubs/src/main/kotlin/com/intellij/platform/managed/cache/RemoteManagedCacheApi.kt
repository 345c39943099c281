// Stand-in for the host platform's remote managed cache API (com.intellij.platform.managed.cache): a per-id in-memory store.
package com.intellij.platform.managed.cache

import com.intellij.openapi.components.service
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: String)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

open class RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<ByteBuffer, ByteArray>>()

  private fun cache(id: CacheId) = caches.getOrPut(id) { ConcurrentHashMap() }

  open suspend fun createCacheAndProvideEntries(id: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    cache(id).entries.map { it.key.array().copyOf() to it.value }.asFlow()

  open suspend fun put(id: CacheId, key: ByteArray, value: ByteArray?) {
    if (value == null) cache(id).remove(ByteBuffer.wrap(key)) else cache(id)[ByteBuffer.wrap(key.copyOf())] = value
  }

  open suspend fun get(id: CacheId, key: ByteArray): ByteArray? = cache(id)[ByteBuffer.wrap(key)]

  companion object {
    fun getInstance(): RemoteManagedCacheApi = service()
  }
}
