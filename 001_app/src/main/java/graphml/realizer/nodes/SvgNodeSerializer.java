package graphml.realizer.nodes;

import L.w.NodeRealizer;

/**
 * Serializer of SVGNode elements; writes the common geometry and style.
 */
public class SvgNodeSerializer extends AbstractNodeSerializer {

    public String getTypeName() {
        return "SVGNode";
    }

    public Class getRealizerClass() {
        return NodeRealizer.class;
    }
}
