package graphml.realizer.nodes;

/**
 * Serializer of BezierEdge elements.
 */
public class BezierEdgeSerializer implements EdgeRealizerSerializer {

    public String getTypeName() {
        return "BezierEdge";
    }
}
