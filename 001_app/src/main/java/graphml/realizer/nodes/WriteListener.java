package graphml.realizer.nodes;


/**
 * Registered by the GraphML handler.
 */
public class WriteListener {

    private final GraphMLHandler handler;

    public WriteListener(GraphMLHandler handler) {
        this.handler = handler;
    }
}
