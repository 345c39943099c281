// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P.input

/** Builds graph elements while a GraphML document is read. */
open class GraphReadHandler
