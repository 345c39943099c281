// Stand-in for the platform's tree walks (com.jetbrains.rd.platform.util).
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [root] and all nodes under it, depth first, children as [children] gives them. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }
}
