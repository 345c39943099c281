package graphml.realizer.nodes;

/**
 * Serializer of SplineEdge elements.
 */
public class SplineEdgeSerializer implements EdgeRealizerSerializer {

    public String getTypeName() {
        return "SplineEdge";
    }
}
