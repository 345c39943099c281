package graphml.realizer.nodes;

import L.b.P.F.k;
import L.graph.Graph;
import L.w.L.HierarchyManager;

/**
 * Writes the nesting a hierarchy manager holds for its graph.
 */
public class HierarchyStateSerializer extends k {

    private final HierarchyManager hierarchy;

    private final Graph graph;

    public HierarchyStateSerializer(HierarchyManager hierarchy, Graph graph) {
        this.hierarchy = hierarchy;
        this.graph = graph;
    }
}
