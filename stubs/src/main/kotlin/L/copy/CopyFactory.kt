// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.copy

import L.graph.Graph
import L.graph.GraphEdge
import L.graph.GraphNode

interface CopyFactory {
  fun createNode(ctx: Graph, descriptor: GraphNode): GraphNode
  fun createEdge(ctx: Graph, source: GraphNode, target: GraphNode, descriptor: GraphEdge): GraphEdge
}
