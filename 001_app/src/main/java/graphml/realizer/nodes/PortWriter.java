package graphml.realizer.nodes;

import L.b.P.F.OutputHandler;

/**
 * Output handler of the GraphML handler.
 */
public class PortWriter implements OutputHandler {

    private final GraphMLHandler handler;

    public PortWriter(GraphMLHandler handler) {
        this.handler = handler;
    }
}
