package graphml.realizer.nodes;

import L.w.NodeRealizer;

/**
 * Serializer of generic nodes, whose look comes from a named configuration.
 */
public class GenericNodeSerializer extends AbstractNodeSerializer {

    public String getTypeName() {
        return "GenericNode";
    }

    public Class getRealizerClass() {
        return NodeRealizer.class;
    }
}
