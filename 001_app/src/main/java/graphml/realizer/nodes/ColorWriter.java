package graphml.realizer.nodes;

import L.b.P.F.OutputHandler;

/**
 * Output handler of the GraphML handler.
 */
public class ColorWriter implements OutputHandler {

    private final GraphMLHandler handler;

    public ColorWriter(GraphMLHandler handler) {
        this.handler = handler;
    }
}
