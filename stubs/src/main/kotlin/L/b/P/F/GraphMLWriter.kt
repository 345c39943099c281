// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P.F

/** Holds what a GraphML write uses: settings and serializers by key, output handlers, codecs, listeners. */
open class GraphMLWriter {
  private val entries = LinkedHashMap<Any, Any?>()
  val outputHandlers: MutableList<OutputHandler> = ArrayList()
  val codecs: MutableList<Any> = ArrayList()
  private val writeListeners: MutableList<Any> = ArrayList()

  fun put(key: Any, value: Any?) { entries[key] = value }
  fun get(key: Any): Any? = entries[key]
  fun addOutputHandler(handler: OutputHandler) { outputHandlers.add(handler) }
  fun addCodec(codec: Any) { codecs.add(codec) }
  fun getWriteListeners(): MutableList<Any> = writeListeners
}
