package com.intellij.platform.split.connection.client.coroutines

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Application service giving the scope in which connection attempts run. */
@Service
class ConnectionCoroutines(private val scope: CoroutineScope) {
  fun scope(): CoroutineScope = scope

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionCoroutines = service()

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
  }
}
