package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class ArrayDeserializer {

    private final GraphMLHandler handler;

    public ArrayDeserializer(GraphMLHandler handler) {
        this.handler = handler;
    }
}
