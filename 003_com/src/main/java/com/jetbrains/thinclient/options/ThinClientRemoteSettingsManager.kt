package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Marks settings pages rendered by the backend. */
interface RemoteConfigurableMarker

/** Per-session state of remote settings pages. */
class ThinClientRemoteSettingsManager : Disposable {
  /** The most recently shown items, at most [capacity]; an item pushed out has its eviction callback run. */
  class FixedSizeFifoDeque<T>(private val capacity: Int) {
    private val items = ArrayDeque<Pair<T, () -> Unit>>()

    @Synchronized
    fun putAsFirst(item: T, onEvict: () -> Unit) {
      items.removeIf { it.first == item }
      items.addFirst(item to onEvict)
      while (items.size > capacity) items.removeLast().second()
    }

    @Synchronized
    fun remove(item: T) {
      items.removeIf { it.first == item }
    }

    @Synchronized
    operator fun contains(item: T): Boolean = items.any { it.first == item }
  }

  private val caches = ConcurrentHashMap<Any, FixedSizeFifoDeque<JComponent>>()

  /** Components kept alive for fast switching between pages, per project (or for the application). */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque<JComponent> =
    caches.getOrPut(project ?: this) { FixedSizeFifoDeque(CACHE_SIZE) }

  override fun dispose() {
    caches.clear()
  }

  companion object {
    const val CACHE_SIZE: Int = 5

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)!!
  }
}

/** Finds the remote settings pages of a session by id. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = ConcurrentHashMap<Pair<Project?, String>, Configurable>()

  fun register(project: Project?, id: String, configurable: Configurable) {
    configurables[project to id] = configurable
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? = configurables[project to id]

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)!!
  }
}

/** A remote page with a local child page under it. */
class ThinClientCompositeConfigurableWrapper(
  private val parent: HierarchicalConfigurable,
  val child: Configurable,
) : HierarchicalConfigurable by parent {
  private val children = mutableListOf(child)

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = apply { configurable?.let { children.add(it) } }

  val allChildren: List<Configurable> get() = children
}
