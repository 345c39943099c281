package graphml.realizer.nodes;

/**
 * Serializer of PolyLineEdge elements.
 */
public class PolyLineEdgeSerializer implements EdgeRealizerSerializer {

    public String getTypeName() {
        return "PolyLineEdge";
    }
}
