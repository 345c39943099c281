// Stand-in for the host platform's ContainerUtil (com.intellij.util.containers): only the members this project calls.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

object ContainerUtil {
  @JvmStatic
  fun <E> createConcurrentList(): ConcurrentList<E> = object : ConcurrentList<E>, MutableList<E> by CopyOnWriteArrayList() {}
}
