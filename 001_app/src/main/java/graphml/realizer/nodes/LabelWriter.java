package graphml.realizer.nodes;

import L.b.P.F.OutputHandler;

/**
 * Output handler of the GraphML handler.
 */
public class LabelWriter implements OutputHandler {

    private final GraphMLHandler handler;

    public LabelWriter(GraphMLHandler handler) {
        this.handler = handler;
    }
}
