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
