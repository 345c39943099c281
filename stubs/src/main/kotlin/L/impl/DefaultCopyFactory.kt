// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.impl

import L.copy.CopyFactory
import L.graph.Graph
import L.graph.GraphEdge
import L.graph.GraphNode

open class DefaultCopyFactory : CopyFactory {
  override fun createNode(ctx: Graph, descriptor: GraphNode): GraphNode = ctx.createNode()
  override fun createEdge(ctx: Graph, source: GraphNode, target: GraphNode, descriptor: GraphEdge): GraphEdge =
    ctx.createEdge(source, target)
}
