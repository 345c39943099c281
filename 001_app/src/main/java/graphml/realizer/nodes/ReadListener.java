package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class ReadListener {

    private final GraphMLHandler handler;

    public ReadListener(GraphMLHandler handler) {
        this.handler = handler;
    }
}
