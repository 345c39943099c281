// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.graph

open class GraphEdge(private val graph: Graph, val source: GraphNode, val target: GraphNode) {
  fun getGraph(): Graph = graph
}
