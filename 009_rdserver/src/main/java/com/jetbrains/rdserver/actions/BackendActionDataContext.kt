package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/**
 * The data context of an action run on the backend for a client: the client's project session, its project and its
 * project view selection, then what the backend action data providers ([BackendActionDataProvider.EP_NAME]) put,
 * the first provider of a key winning.
 */
class BackendActionDataContext(private val session: ClientProjectSession, private val selection: BackendProjectViewSelection) : DataContext {
  private val snapshot = object : DataSnapshot {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: DataKey<T>): T? = getData(key.name) as T?
  }

  private val data = LinkedHashMap<String, () -> Any?>()

  /** The thread that asks the providers; what it reads meanwhile comes from what they have put so far. */
  @Volatile
  private var filling: Thread? = null

  private val provided: Map<String, () -> Any?> by lazy {
    val sink = object : DataSink {
      override fun <T : Any> set(key: DataKey<T>, data: T?) { data?.let { value -> lazy(key) { value } } }
      override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { putIfAbsent(key, data) }
      override fun <T : Any> lazyNull(key: DataKey<T>) { putIfAbsent(key) { null } }
      private fun putIfAbsent(key: DataKey<*>, supplier: () -> Any?) { data.putIfAbsent(key.name, supplier) }
    }
    filling = Thread.currentThread()
    try {
      BackendActionDataProvider.EP_NAME.extensionList.forEach { it.dataSnapshot(sink, snapshot) }
    }
    finally {
      filling = null
    }
    data
  }

  override fun getData(dataId: String): Any? = when (dataId) {
    BackendDataKeys.PROJECT_SESSION.name -> session
    BackendDataKeys.PROJECT_VIEW_SELECTION.name -> selection
    CommonDataKeys.PROJECT.name -> session.project
    else -> (if (filling === Thread.currentThread()) data else provided)[dataId]?.invoke()
  }
}
