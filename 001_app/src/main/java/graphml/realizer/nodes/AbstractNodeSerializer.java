package graphml.realizer.nodes;

import L.b.P.F.WriteContext;
import L.b.P.F.WriteException;
import L.b.P.F.XmlWriter;
import L.b.P.input.ReadContext;
import L.b.P.input.ReadException;
import L.w.NodeRealizer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes the Geometry and Fill elements common to all node realizers and reads them back.
 */
public abstract class AbstractNodeSerializer implements NodeRealizerSerializer {

    public String getNamespace() {
        return "http://www.yworks.com/xml/graphml";
    }

    public void writeContent(NodeRealizer realizer, XmlWriter writer, WriteContext context) throws WriteException {
        writer.writeStartElement("Geometry", "http://www.yworks.com/xml/graphml")
            .writeAttribute("height", realizer.getHeight()).writeAttribute("width", realizer.getWidth())
            .writeAttribute("x", realizer.getX()).writeAttribute("y", realizer.getY()).writeEndElement();
        writeStyle(realizer, writer);
    }

    /**
     * The Fill element with the fill colour and the BorderStyle element with the line colour.
     */
    protected void writeStyle(NodeRealizer realizer, XmlWriter writer) {
        writer.writeStartElement("Fill", "http://www.yworks.com/xml/graphml");
        if (realizer.getFillColor() != null) {
            GraphMLValues.write(writer, "color", realizer.getFillColor());
        }
        writer.writeEndElement();
        writer.writeStartElement("BorderStyle", "http://www.yworks.com/xml/graphml");
        if (realizer.getLineColor() != null) {
            GraphMLValues.write(writer, "color", realizer.getLineColor());
        }
        writer.writeEndElement();
    }

    public void readContent(NodeRealizer realizer, Node node, ReadContext context) throws ReadException {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            NamedNodeMap attributes = child.getAttributes();
            String name = child.getLocalName();
            if ("Geometry".equals(name)) {
                realizer.setHeight(readDouble(attributes, "height", realizer.getHeight()));
                realizer.setWidth(readDouble(attributes, "width", realizer.getWidth()));
                realizer.setX(readDouble(attributes, "x", realizer.getX()));
                realizer.setY(readDouble(attributes, "y", realizer.getY()));
            } else if ("Fill".equals(name) && attributes.getNamedItem("color") != null) {
                realizer.setFillColor(GraphMLValues.parseColor(attributes.getNamedItem("color").getNodeValue()));
            } else if ("BorderStyle".equals(name) && attributes.getNamedItem("color") != null) {
                realizer.setLineColor(GraphMLValues.parseColor(attributes.getNamedItem("color").getNodeValue()));
            }
        }
    }

    private static double readDouble(NamedNodeMap attributes, String name, double fallback) throws ReadException {
        Node item = attributes.getNamedItem(name);
        if (item == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(item.getNodeValue());
        } catch (NumberFormatException e) {
            throw new ReadException("bad " + name + ": " + item.getNodeValue(), e);
        }
    }
}
