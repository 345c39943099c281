package graphml.realizer.nodes;

import L.w.NodeRealizer;

/**
 * Serializer of ProxyAutoBoundsNode elements; writes the common geometry and style.
 */
public class ProxyNodeSerializer extends AbstractNodeSerializer {

    public String getTypeName() {
        return "ProxyAutoBoundsNode";
    }

    public Class getRealizerClass() {
        return NodeRealizer.class;
    }
}
