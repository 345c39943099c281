package graphml.realizer.nodes;

import L.w.NodeRealizer;

/**
 * Serializer of BasicNode elements; writes the common geometry and style.
 */
public class BasicNodeSerializer extends AbstractNodeSerializer {

    public String getTypeName() {
        return "BasicNode";
    }

    public Class getRealizerClass() {
        return NodeRealizer.class;
    }
}
