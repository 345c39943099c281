// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P.input

/** Holds what a GraphML read uses: settings and deserializers by key, input handlers and codecs, listeners. */
open class GraphMLParser {
  private val entries = LinkedHashMap<Any, Any?>()
  private val handlers: MutableList<Any> = ArrayList()
  private val readListeners: MutableList<Any> = ArrayList()

  fun add(handler: Any) { handlers.add(handler) }
  fun put(key: Any, value: Any?) { entries[key] = value }
  fun getReadListeners(): MutableList<Any> = readListeners
}
