package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class ReferenceDeserializer {

    private final GraphMLHandler handler;

    public ReferenceDeserializer(GraphMLHandler handler) {
        this.handler = handler;
    }
}
