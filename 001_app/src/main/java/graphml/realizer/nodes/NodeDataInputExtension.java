package graphml.realizer.nodes;

import L.b.P.input.InputExtension;

/**
 * Input extension bound to the GraphML handler.
 */
public class NodeDataInputExtension implements InputExtension {

    private final GraphMLHandler handler;

    public NodeDataInputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
