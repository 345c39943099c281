// Stand-in for the host platform's ActionCallback (com.intellij.openapi.util): a callback that is done or rejected.
package com.intellij.openapi.util

open class ActionCallback {
  @Volatile
  var isDone: Boolean = false
    private set

  fun setDone(): ActionCallback = apply { isDone = true }

  companion object {
    @JvmField
    val DONE: ActionCallback = ActionCallback().setDone()
  }
}
