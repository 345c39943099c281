package com.jetbrains.rdserver.projectView

import java.util.function.Consumer

/**
 * Adapts a Kotlin function to [java.util.function.Consumer].
 */
internal class SamJavaUtilFunctionConsumer(private val function: (Any?) -> Any?) :
    Consumer<Any?> {

  override fun accept(p0: Any?) {
    function(p0)
  }
}
