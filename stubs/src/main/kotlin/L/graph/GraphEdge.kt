// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.graph

open class GraphEdge(private val graph: Graph, val source: GraphNode, val target: GraphNode) {
  fun getGraph(): Graph = graph
}
