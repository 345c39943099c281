package graphml.realizer.nodes;

import L.w.NodeRealizer;

/**
 * Serializer of ImageNode elements; writes the common geometry and style.
 */
public class ImageNodeSerializer extends AbstractNodeSerializer {

    public String getTypeName() {
        return "ImageNode";
    }

    public Class getRealizerClass() {
        return NodeRealizer.class;
    }
}
