package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class MapDeserializer {

    private final GraphMLHandler handler;

    public MapDeserializer(GraphMLHandler handler) {
        this.handler = handler;
    }
}
