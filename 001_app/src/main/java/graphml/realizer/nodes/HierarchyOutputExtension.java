package graphml.realizer.nodes;

import L.b.P.F.OutputExtension;

/**
 * Output extension bound to the GraphML handler.
 */
public class HierarchyOutputExtension implements OutputExtension {

    private final GraphMLHandler handler;

    public HierarchyOutputExtension(GraphMLHandler handler) {
        this.handler = handler;
    }
}
