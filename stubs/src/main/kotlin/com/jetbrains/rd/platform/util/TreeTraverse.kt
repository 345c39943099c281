// Stand-in for the platform's tree walks (com.jetbrains.rd.platform.util).
package com.jetbrains.rd.platform.util

import javax.swing.JComponent

object TreeTraverse {
  /** [root] and all components under it, depth first, children as [children] gives them. */
  fun descendantsDfs(root: JComponent, children: (JComponent) -> Sequence<JComponent>): Sequence<JComponent> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }

  /** [node] and its ancestors up to the root, as [parent] gives them. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
