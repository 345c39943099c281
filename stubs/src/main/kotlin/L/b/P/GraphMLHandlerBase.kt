// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P

import L.b.P.F.GraphMLWriter
import L.b.P.F.OutputExtension
import L.b.P.F.k
import L.b.P.input.GraphMLParser
import L.b.P.input.GraphReadHandler
import L.b.P.input.InputExtension
import L.graph.Graph

/** Base of a GraphML handler: the library calls the register hooks when it sets up a writer or a parser. */
open class GraphMLHandlerBase {
  val inputExtensions: MutableList<InputExtension> = ArrayList()
  val outputExtensions: MutableList<OutputExtension> = ArrayList()

  fun addInputExtension(extension: InputExtension) { inputExtensions.add(extension) }
  fun addOutputExtension(extension: OutputExtension) { outputExtensions.add(extension) }

  /** Sets up [writer] for writing [graph], in the library's order. */
  fun configureWriter(graph: Graph, writer: GraphMLWriter) {
    registerWriteSettings(graph, writer)
    registerWriters(graph, writer)
    registerWriteHandlers(graph, writer)
    registerStateSerializers(graph, writer)
    registerWriteProperties(graph, writer)
  }

  /** Sets up [parser] for reading into [graph] and returns the read handler for it. */
  fun configureParser(graph: Graph, parser: GraphMLParser): GraphReadHandler {
    registerReadSettings(graph, parser)
    registerReadProperties(graph, parser)
    registerReadHandlers(graph, parser)
    registerReadSerializers(graph, parser)
    registerReadDefaults(graph, parser)
    return createReadHandler(parser, graph)
  }

  protected open fun registerStateSerializers(graph: Graph, writer: GraphMLWriter) {}
  protected open fun registerReadHandlers(graph: Graph, parser: GraphMLParser) {}
  protected open fun registerWriteHandlers(graph: Graph, writer: GraphMLWriter) {}
  protected open fun registerWriters(graph: Graph, writer: GraphMLWriter) {}
  protected open fun registerReadProperties(graph: Graph, parser: GraphMLParser) {}
  protected open fun registerReadSerializers(graph: Graph, parser: GraphMLParser) {}
  protected open fun registerWriteProperties(graph: Graph, writer: GraphMLWriter) {}
  protected open fun registerReadDefaults(graph: Graph, parser: GraphMLParser) {}
  protected open fun registerWriteSettings(graph: Graph, writer: GraphMLWriter) {}
  protected open fun registerReadSettings(graph: Graph, parser: GraphMLParser) {}
  protected open fun createReadHandler(parser: GraphMLParser, graph: Graph): GraphReadHandler = GraphReadHandler()
}
