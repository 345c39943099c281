package graphml.realizer.nodes;

import L.b.P.input.InputHandler;

/**
 * Input handler of the GraphML handler.
 */
public class ColorReader implements InputHandler {

    private final GraphMLHandler handler;

    public ColorReader(GraphMLHandler handler) {
        this.handler = handler;
    }
}
