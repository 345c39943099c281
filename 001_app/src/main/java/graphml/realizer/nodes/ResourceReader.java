package graphml.realizer.nodes;

import L.b.P.input.InputHandler;

/**
 * Input handler of the GraphML handler.
 */
public class ResourceReader implements InputHandler {

    private final GraphMLHandler handler;

    public ResourceReader(GraphMLHandler handler) {
        this.handler = handler;
    }
}
