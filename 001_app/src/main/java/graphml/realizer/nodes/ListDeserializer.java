package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class ListDeserializer {

    private final GraphMLHandler handler;

    public ListDeserializer(GraphMLHandler handler) {
        this.handler = handler;
    }
}
