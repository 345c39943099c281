// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.b.P

/** Key class for shared values; the handler looks it up by name. */
open class c
