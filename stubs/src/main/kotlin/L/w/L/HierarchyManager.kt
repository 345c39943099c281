// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.w.L

import L.graph.Graph
import java.util.WeakHashMap

/** Nesting of a graph; one manager is bound to a graph when created. */
open class HierarchyManager(val graph: Graph) {
  init {
    synchronized(managers) { managers[graph] = this }
  }

  companion object {
    private val managers = WeakHashMap<Graph, HierarchyManager>()

    @JvmStatic
    fun forGraph(graph: Graph): HierarchyManager? = synchronized(managers) { managers[graph] }
  }
}
