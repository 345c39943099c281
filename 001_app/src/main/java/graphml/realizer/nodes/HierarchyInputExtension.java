package graphml.realizer.nodes;

import L.b.P.input.InputExtension;

/**
 * Input extension bound to the GraphML handler.
 */
public class HierarchyInputExtension implements InputExtension {

    private final GraphMLHandler handler;

    public HierarchyInputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
