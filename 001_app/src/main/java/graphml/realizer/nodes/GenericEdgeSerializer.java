package graphml.realizer.nodes;

/**
 * Serializer of GenericEdge elements.
 */
public class GenericEdgeSerializer implements EdgeRealizerSerializer {

    public String getTypeName() {
        return "GenericEdge";
    }
}
