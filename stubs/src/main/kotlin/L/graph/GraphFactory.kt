// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.graph

/** Marker for factories that create graphs and their elements. */
interface GraphFactory
