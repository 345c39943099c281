package graphml.realizer.nodes;

import L.w.NodeRealizer;

/**
 * Serializer of TableNode elements; writes the common geometry and style.
 */
public class TableNodeSerializer extends AbstractNodeSerializer {

    public String getTypeName() {
        return "TableNode";
    }

    public Class getRealizerClass() {
        return NodeRealizer.class;
    }
}
