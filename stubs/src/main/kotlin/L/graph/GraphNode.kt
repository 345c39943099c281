// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.graph

open class GraphNode(private val graph: Graph) {
  fun getGraph(): Graph = graph
}
