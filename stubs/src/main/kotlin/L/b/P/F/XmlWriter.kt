// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.P.F

/** Streaming XML writer; each call returns the writer for chaining. */
interface XmlWriter {
  fun writeStartElement(localName: String, namespace: String): XmlWriter
  fun writeAttribute(name: String, value: Boolean): XmlWriter
  fun writeAttribute(name: String, value: Int): XmlWriter
  fun writeAttribute(name: String, value: Double): XmlWriter
  fun writeTextAttribute(name: String, value: String): XmlWriter
  fun writeEndElement(): XmlWriter
}

/** The library's writer into a namespace-aware DOM: elements go below [root], prefixed "y:". */
class DomXmlWriter(private val doc: org.w3c.dom.Document, root: org.w3c.dom.Element) : XmlWriter {
  private val open = ArrayDeque<org.w3c.dom.Element>().apply { addLast(root) }

  override fun writeStartElement(localName: String, namespace: String): XmlWriter = apply {
    val element = doc.createElementNS(namespace, "y:$localName")
    open.last().appendChild(element)
    open.addLast(element)
  }

  override fun writeAttribute(name: String, value: Boolean): XmlWriter = writeTextAttribute(name, value.toString())
  override fun writeAttribute(name: String, value: Int): XmlWriter = writeTextAttribute(name, value.toString())
  override fun writeAttribute(name: String, value: Double): XmlWriter = writeTextAttribute(name, value.toString())
  override fun writeTextAttribute(name: String, value: String): XmlWriter = apply { open.last().setAttribute(name, value) }
  override fun writeEndElement(): XmlWriter = apply { open.removeLast() }
}
