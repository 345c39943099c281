package graphml.realizer.nodes;

/**
 * Serializer of QuadCurveEdge elements.
 */
public class QuadCurveEdgeSerializer implements EdgeRealizerSerializer {

    public String getTypeName() {
        return "QuadCurveEdge";
    }
}
