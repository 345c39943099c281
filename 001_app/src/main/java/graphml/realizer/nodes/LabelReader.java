package graphml.realizer.nodes;

import L.b.P.input.InputHandler;

/**
 * Input handler of the GraphML handler.
 */
public class LabelReader implements InputHandler {

    private final GraphMLHandler handler;

    public LabelReader(GraphMLHandler handler) {
        this.handler = handler;
    }
}
