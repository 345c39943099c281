// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P.F

open class WriteException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
