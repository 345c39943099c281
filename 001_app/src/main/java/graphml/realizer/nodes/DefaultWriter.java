package graphml.realizer.nodes;

import L.b.P.F.OutputHandler;

/**
 * Output handler of the GraphML handler.
 */
public class DefaultWriter implements OutputHandler {

    private final GraphMLHandler handler;

    public DefaultWriter(GraphMLHandler handler) {
        this.handler = handler;
    }
}
