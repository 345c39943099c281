/*
 * Reads and writes group-node realizers of class L.w.L.e under the type name "GenericGroupNode",
 * building on GenericNodeSerializer. writeContent lets super write first, then adds a State
 * element with auto-resize, closed flag and closed size, followed by Insets and BorderInsets.
 * readContent lets super read first, then scans the direct children in the GraphML extension
 * namespace to restore the same values.
 */
package graphml.realizer.nodes;

import L.b.P.F.WriteContext;
import L.b.P.F.WriteException;
import L.b.P.F.XmlWriter;
import L.b.P.input.ReadContext;
import L.b.P.input.ReadException;
import L.w.L.e;
import L.w.NodeRealizer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GroupNodeSerializer extends GenericNodeSerializer {
    /**
     * Caches the class resolved by getRealizerClass; null until the first call.
     */
    static Class realizerClass;

    public String getTypeName() {
        return "GenericGroupNode";
    }

    /**
     * Resolves L.w.L.e by name on the first call and returns the cached class afterwards.
     */
    public Class getRealizerClass() {
        Class cached = realizerClass;
        if (cached != null) {
            return cached;
        }
        Class loaded = loadClass("L.w.L.e");
        realizerClass = loaded;
        return loaded;
    }

    public void writeContent(NodeRealizer realizer, XmlWriter writer, WriteContext context) throws WriteException {
        super.writeContent(realizer, writer, context);
        e groupRealizer = (e) realizer;
        // Starts the State element and writes autoResize and closed as attributes; the element is
        // closed after the closed-size attributes below.
        writer.writeStartElement("State", "http://www.yworks.com/xml/graphml").writeAttribute("autoResize", groupRealizer.isAutoResize()).writeAttribute("closed", groupRealizer.isClosed());
        // A closed realizer's current size is its closed size, so it is written as closedHeight
        // and closedWidth. For example, a closed group 40 high and 80 wide writes 40 and 80
        // whatever getClosedHeight holds, while an open group writes its stored closed size.
        if (groupRealizer.isClosed()) {
            writer.writeAttribute("closedHeight", groupRealizer.getHeight()).writeAttribute("closedWidth", groupRealizer.getWidth());
        } else {
            writer.writeAttribute("closedHeight", groupRealizer.getClosedHeight()).writeAttribute("closedWidth", groupRealizer.getClosedWidth());
        }
        writer.writeEndElement();
        GraphMLValues.write(writer, "Insets", groupRealizer.getInsets());
        GraphMLValues.write(writer, "BorderInsets", groupRealizer.getBorderInsets());
    }

    /**
     * Walks all direct children by index; text nodes and elements from other namespaces leave str
     * null and match no branch.
     */
    public void readContent(NodeRealizer realizer, Node node, ReadContext context) throws ReadException {
        super.readContent(realizer, node, context);
        e groupRealizer = (e) realizer;
        NodeList childNodes = node.getChildNodes();
        int i = 0;
        while (i < childNodes.getLength()) {
            String str = null;
            Node item = childNodes.item(i);
            // Attributes are null for non-element nodes, but they are only used in the State
            // branch, which requires an element.
            NamedNodeMap attributes = item.getAttributes();
            // only elements in the GraphML extension namespace are read
            if (item.getNodeType() == 1) {
                if ("http://www.yworks.com/xml/graphml".equals(item.getNamespaceURI())) {
                    str = item.getLocalName();
                }
            }
            // Missing attributes keep the realizer's current values. Boolean.valueOf treats
            // anything but "true" in any case as false, and a malformed number makes
            // Double.parseDouble throw NumberFormatException, which is not caught here. The closed
            // flag is applied after the closed size.
            if ("State".equals(str)) {
                Node namedItem = attributes.getNamedItem("autoResize");
                if (namedItem != null) {
                    groupRealizer.setAutoResize(Boolean.valueOf(namedItem.getNodeValue()).booleanValue());
                }
                Node namedItem2 = attributes.getNamedItem("closedHeight");
                if (namedItem2 != null) {
                    groupRealizer.setClosedHeight(Double.parseDouble(namedItem2.getNodeValue()));
                }
                Node namedItem3 = attributes.getNamedItem("closedWidth");
                if (namedItem3 != null) {
                    groupRealizer.setClosedWidth(Double.parseDouble(namedItem3.getNodeValue()));
                }
                Node namedItem4 = attributes.getNamedItem("closed");
                if (namedItem4 != null) {
                    groupRealizer.setClosed(Boolean.valueOf(namedItem4.getNodeValue()).booleanValue());
                }
            }
            // Insets and BorderInsets are each parsed by GraphMLValues.readInsets from the child
            // element.
            if ("Insets".equals(str)) {
                groupRealizer.setInsets(GraphMLValues.readInsets(item));
            }
            if ("BorderInsets".equals(str)) {
                groupRealizer.setBorderInsets(GraphMLValues.readInsets(item));
            }
            i++;
        }
    }

    static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
