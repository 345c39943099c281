package graphml.realizer.nodes;

import L.b.P.input.InputExtension;

/**
 * Input extension bound to the GraphML handler.
 */
public class GraphDataInputExtension implements InputExtension {

    private final GraphMLHandler handler;

    public GraphDataInputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
