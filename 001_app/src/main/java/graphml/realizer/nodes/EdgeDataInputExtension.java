package graphml.realizer.nodes;

import L.b.P.input.InputExtension;

/**
 * Input extension bound to the GraphML handler.
 */
public class EdgeDataInputExtension implements InputExtension {

    private final GraphMLHandler handler;

    public EdgeDataInputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
