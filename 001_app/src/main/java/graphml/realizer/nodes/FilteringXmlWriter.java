package graphml.realizer.nodes;

import L.b.P.F.XmlWriter;

/**
 * Passes writes through to another writer, dropping the BorderStyle element and all it contains.
 */
class FilteringXmlWriter implements XmlWriter {

    private final XmlWriter delegate;

    private int skipDepth;

    FilteringXmlWriter(XmlWriter delegate) {
        this.delegate = delegate;
    }

    public XmlWriter writeStartElement(String localName, String namespace) {
        if (skipDepth > 0 || "BorderStyle".equals(localName)) {
            skipDepth++;
        } else {
            delegate.writeStartElement(localName, namespace);
        }
        return this;
    }

    public XmlWriter writeAttribute(String name, boolean value) {
        if (skipDepth == 0) delegate.writeAttribute(name, value);
        return this;
    }

    public XmlWriter writeAttribute(String name, int value) {
        if (skipDepth == 0) delegate.writeAttribute(name, value);
        return this;
    }

    public XmlWriter writeAttribute(String name, double value) {
        if (skipDepth == 0) delegate.writeAttribute(name, value);
        return this;
    }

    public XmlWriter writeTextAttribute(String name, String value) {
        if (skipDepth == 0) delegate.writeTextAttribute(name, value);
        return this;
    }

    public XmlWriter writeEndElement() {
        if (skipDepth > 0) {
            skipDepth--;
        } else {
            delegate.writeEndElement();
        }
        return this;
    }
}
