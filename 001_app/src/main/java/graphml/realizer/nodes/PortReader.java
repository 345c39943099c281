package graphml.realizer.nodes;

import L.b.P.input.InputHandler;

/**
 * Input handler of the GraphML handler.
 */
public class PortReader implements InputHandler {

    private final GraphMLHandler handler;

    public PortReader(GraphMLHandler handler) {
        this.handler = handler;
    }
}
