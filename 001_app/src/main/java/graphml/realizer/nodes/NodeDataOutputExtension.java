package graphml.realizer.nodes;

import L.b.P.F.OutputExtension;

/**
 * Output extension bound to the GraphML handler.
 */
public class NodeDataOutputExtension implements OutputExtension {

    private final GraphMLHandler handler;

    public NodeDataOutputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
