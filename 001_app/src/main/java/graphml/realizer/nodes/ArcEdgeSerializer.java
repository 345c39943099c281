package graphml.realizer.nodes;

/**
 * Serializer of ArcEdge elements.
 */
public class ArcEdgeSerializer implements EdgeRealizerSerializer {

    public String getTypeName() {
        return "ArcEdge";
    }
}
