package graphml.realizer.nodes;

import L.b.P.F.OutputExtension;

/**
 * Output extension bound to the GraphML handler.
 */
public class GraphDataOutputExtension implements OutputExtension {

    private final GraphMLHandler handler;

    public GraphDataOutputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
