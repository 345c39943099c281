package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class ObjectDeserializer {

    private final GraphMLHandler handler;

    public ObjectDeserializer(GraphMLHandler handler) {
        this.handler = handler;
    }
}
