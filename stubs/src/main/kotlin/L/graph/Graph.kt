// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.graph

open class Graph {
  private val nodes = ArrayList<GraphNode>()
  private val edges = ArrayList<GraphEdge>()

  open fun createNode(): GraphNode = GraphNode(this).also { nodes.add(it) }

  open fun createEdge(source: GraphNode, target: GraphNode): GraphEdge =
    GraphEdge(this, source, target).also { edges.add(it) }
}
