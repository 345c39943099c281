/*
 * Reads and writes shape-node realizers of class L.w.nm under the type name "ShapeNode" in the
 * GraphML extension namespace. writeContent lets super write first, then writes a Shape element
 * with the shape-type name and, only for realizers with a drop shadow, a DropShadow element.
 * readContent lets super read first, then walks the child elements, applying Shape, BorderStyle
 * and DropShadow values. The protected hooks shapeTypeName and parseShapeType convert between
 * shape-type bytes and names, and writeStyle chooses between the given writer and a
 * FilteringXmlWriter wrapping it.
 */
package graphml.realizer.nodes;

import L.b.P.F.WriteContext;
import L.b.P.F.WriteException;
import L.b.P.F.XmlWriter;
import L.b.P.input.ReadContext;
import L.b.P.input.ReadException;
import L.b.util.Conversions;
import L.b.util.ShapeTypes;
import L.w.NodeRealizer;
import L.w.nm;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ShapeNodeSerializer extends AbstractNodeSerializer {
    /**
     * Caches the class resolved by getRealizerClass; null until the first call.
     */
    static Class realizerClass;

    public String getTypeName() {
        return "ShapeNode";
    }

    public String getNamespace() {
        return "http://www.yworks.com/xml/graphml";
    }

    public Class getRealizerClass() {
        Class cached = realizerClass;
        if (cached != null) {
            return cached;
        }
        Class loaded = loadClass("L.w.nm");
        realizerClass = loaded;
        return loaded;
    }

    public void writeContent(NodeRealizer realizer, XmlWriter writer, WriteContext context) throws WriteException {
        super.writeContent(realizer, writer, context);
        nm shapeRealizer = (nm) realizer;
        // Writes an empty Shape element whose type attribute comes from shapeTypeName, so a
        // subclass override changes the written name.
        writer.writeStartElement("Shape", "http://www.yworks.com/xml/graphml").writeTextAttribute("type", shapeTypeName(shapeRealizer, context)).writeEndElement();
        // DropShadow is written only when the realizer has one; its offsets go in as attributes,
        // and its color is written with the element still open.
        if (shapeRealizer.hasDropShadow()) {
            writer.writeStartElement("DropShadow", "http://www.yworks.com/xml/graphml").writeAttribute("offsetX", shapeRealizer.getShadowOffsetX()).writeAttribute("offsetY", shapeRealizer.getShadowOffsetY());
            GraphMLValues.write(writer, "color", shapeRealizer.getShadowColor());
            writer.writeEndElement();
        }
    }

    protected void writeStyle(NodeRealizer realizer, XmlWriter writer) {
        // When writesFullStyle is false, super writes the style through a FilteringXmlWriter
        // wrapping the given writer rather than to the writer directly.
        if (((nm) realizer).writesFullStyle()) {
            super.writeStyle(realizer, writer);
        } else {
            // otherwise the style goes through a filtering writer
            super.writeStyle(realizer, new FilteringXmlWriter(writer));
        }
    }

    /**
     * Protected hook that ignores context and maps the shape-type byte to its name through
     * ShapeTypes.getName.
     */
    protected String shapeTypeName(nm shapeRealizer, WriteContext context) {
        return ShapeTypes.getName(shapeRealizer.getShapeType());
    }

    /**
     * Unlike GroupNodeSerializer, this loop does not check the namespace: any child element whose
     * local name matches is read. Non-element nodes leave str null and are skipped.
     */
    public void readContent(NodeRealizer realizer, Node node, ReadContext context) throws ReadException {
        nm shapeRealizer = (nm) realizer;
        super.readContent(shapeRealizer, node, context);
        Node firstChild = node.getFirstChild();
        while (firstChild != null) {
            String str = null;
            if (firstChild.getNodeType() == 1) {
                str = firstChild.getLocalName();
            }
            if ("Shape".equals(str)) {
                Node namedItem = firstChild.getAttributes().getNamedItem("type");
                if (namedItem != null) {
                    shapeRealizer.setShapeType(parseShapeType(namedItem.getNodeValue(), context));
                }
            } else if ("BorderStyle".equals(str)) {
                Node namedItem2 = firstChild.getAttributes().getNamedItem("raised");
                if (namedItem2 != null) {
                    // Only "false", in any case, clears the raised border; any other value, such
                    // as "no" or an empty string, sets it.
                    boolean equalsIgnoreCase = "false".equalsIgnoreCase(namedItem2.getNodeValue());
                    shapeRealizer.setRaisedBorder(!equalsIgnoreCase);
                }
            } else if ("DropShadow".equals(str)) {
                NamedNodeMap attributes = firstChild.getAttributes();
                Node namedItem3 = attributes.getNamedItem("offsetX");
                if (namedItem3 != null) {
                    // Offsets are parsed as bytes, so only -128 to 127 are accepted; "200" throws
                    // NumberFormatException, which is not caught here.
                    shapeRealizer.setShadowOffsetX(Byte.parseByte(namedItem3.getNodeValue()));
                }
                Node namedItem4 = attributes.getNamedItem("offsetY");
                if (namedItem4 != null) {
                    shapeRealizer.setShadowOffsetY(Byte.parseByte(namedItem4.getNodeValue()));
                }
                Node namedItem5 = attributes.getNamedItem("color");
                if (namedItem5 != null) {
                    shapeRealizer.setShadowColor(GraphMLValues.parseColor(namedItem5.getNodeValue()));
                }
            }
            firstChild = firstChild.getNextSibling();
        }
    }

    /**
     * Protected hook, the reading counterpart of shapeTypeName, that ignores context and delegates
     * to Conversions.parseShapeType.
     */
    protected byte parseShapeType(String str, ReadContext context) {
        return Conversions.parseShapeType(str);
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the same message, so
     * getRealizerClass needs no throws clause.
     */
    static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
