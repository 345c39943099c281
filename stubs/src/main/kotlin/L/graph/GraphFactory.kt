// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.graph

/** Marker for factories that create graphs and their elements. */
interface GraphFactory
