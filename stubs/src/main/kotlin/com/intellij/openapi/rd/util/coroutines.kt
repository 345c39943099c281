// Stand-in for the host platform's lifetime coroutine helpers (com.intellij.openapi.rd.util): only the members this project calls.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts [action] on a background thread; it is cancelled when the lifetime ends. */
fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

/** Starts [action] on the UI thread; it is cancelled when [lifetime] ends. */
fun launchOnUi(lifetime: Lifetime, action: suspend CoroutineScope.() -> Unit): Job =
  lifetime.coroutineScope.launch(Dispatchers.EDT, block = action)

/** Starts [action] on a background thread with low priority; it is cancelled when the lifetime ends. */
fun Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

/** Starts [action] on the UI thread as a child of this scope. */
fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job =
  launch(Dispatchers.EDT, block = action)

/** Starts [action] on a background thread as a child of this scope. */
fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job =
  launch(Dispatchers.Default, block = action)
