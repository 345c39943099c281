// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.w

import L.graph.Graph

/** A graph that carries view data for its elements. */
open class ViewGraph : Graph()
