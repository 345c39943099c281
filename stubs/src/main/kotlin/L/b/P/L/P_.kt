// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.b.P.L

/** Key class the GraphML handler loads by name. */
open class P_
