// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P.L

/** Key class the GraphML handler loads by name. */
open class Q
