package graphml.realizer.nodes;

import L.b.P.F.XmlWriter;

import java.awt.Color;
import java.awt.Insets;

import org.w3c.dom.NamedNodeMap;

/**
 * GraphML forms of colours (#RRGGBB, or #RRGGBBAA when not opaque) and insets (an element with
 * top, left, bottom and right attributes).
 */
final class GraphMLValues {

    private GraphMLValues() {}

    static void write(XmlWriter writer, String name, Insets insets) {
        writer.writeStartElement(name, "http://www.yworks.com/xml/graphml")
            .writeAttribute("top", insets.top).writeAttribute("left", insets.left)
            .writeAttribute("bottom", insets.bottom).writeAttribute("right", insets.right)
            .writeEndElement();
    }

    static void write(XmlWriter writer, String name, Color color) {
        writer.writeTextAttribute(name, toString(color));
    }

    static String toString(Color color) {
        String s = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
        return color.getAlpha() == 255 ? s : s + String.format("%02X", color.getAlpha());
    }

    static Color parseColor(String text) {
        String s = text.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if (s.length() != 6 && s.length() != 8) {
            throw new IllegalArgumentException("bad color: " + text);
        }
        int rgb = Integer.parseInt(s.substring(0, 6), 16);
        int alpha = s.length() == 8 ? Integer.parseInt(s.substring(6), 16) : 255;
        return new Color((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha);
    }

    static Insets readInsets(org.w3c.dom.Node node) {
        NamedNodeMap a = node.getAttributes();
        return new Insets(readInt(a, "top"), readInt(a, "left"), readInt(a, "bottom"), readInt(a, "right"));
    }

    private static int readInt(NamedNodeMap attributes, String name) {
        org.w3c.dom.Node item = attributes.getNamedItem(name);
        return item == null ? 0 : (int) Double.parseDouble(item.getNodeValue());
    }
}
