// Stand-in for the host platform's DataKey (com.intellij.openapi.actionSystem): a typed key of context data.
package com.intellij.openapi.actionSystem

class DataKey<T : Any> private constructor(val name: String) {
  override fun toString(): String = name

  fun `is`(dataId: String?): Boolean = name == dataId

  fun getData(dataContext: DataContext): T? = dataContext.getData(this)

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): DataKey<T> = DataKey(name)
  }
}
