// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P

/** Key class for shared values; the handler looks it up by name. */
open class c
