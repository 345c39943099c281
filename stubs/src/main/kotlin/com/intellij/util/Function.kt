// Stand-in for the host platform's Function (com.intellij.util).
package com.intellij.util

fun interface Function<Param, Result> {
  fun `fun`(param: Param): Result
}
