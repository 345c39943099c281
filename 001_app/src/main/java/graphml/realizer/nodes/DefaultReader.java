package graphml.realizer.nodes;

import L.b.P.input.InputHandler;

/**
 * Input handler of the GraphML handler.
 */
public class DefaultReader implements InputHandler {

    private final GraphMLHandler handler;

    public DefaultReader(GraphMLHandler handler) {
        this.handler = handler;
    }
}
