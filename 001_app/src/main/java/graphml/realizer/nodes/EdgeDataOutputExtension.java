package graphml.realizer.nodes;

import L.b.P.F.OutputExtension;

/**
 * Output extension bound to the GraphML handler.
 */
public class EdgeDataOutputExtension implements OutputExtension {

    private final GraphMLHandler handler;

    public EdgeDataOutputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
