package app.graphics;

import java.util.HashMap;
import java.util.Map;

import L.graph.GraphEdge;
import L.graph.GraphNode;

/**
 * A graph that keeps a layout for each node and a style for each edge.
 */
public class ViewGraph extends L.w.ViewGraph {

	private final Map<GraphNode, NodeLayout> layouts = new HashMap<>();

	private final Map<GraphEdge, EdgeStyle> styles = new HashMap<>();

	private final NodeLayout defaultLayout;

	private final EdgeStyle defaultStyle;

	public ViewGraph() {
		defaultLayout = new NodeLayout(0, 0, 30, 30);
		defaultStyle = new EdgeStyle(1f, java.awt.Color.BLACK);
	}

	/**
	 * A new empty graph with the defaults of the given one.
	 */
	public ViewGraph(ViewGraph template) {
		defaultLayout = template.defaultLayout.createCopy();
		defaultStyle = template.defaultStyle.createCopy();
	}

	public GraphNode createNode() {
		return createNode(defaultLayout.createCopy());
	}

	public GraphNode createNode(NodeLayout layout) {
		GraphNode n = super.createNode();
		layouts.put(n, layout);
		return n;
	}

	public GraphEdge createEdge(GraphNode source, GraphNode target) {
		return createEdge(source, target, defaultStyle.createCopy());
	}

	public GraphEdge createEdge(GraphNode source, GraphNode target, EdgeStyle style) {
		GraphEdge e = super.createEdge(source, target);
		styles.put(e, style);
		return e;
	}

	public NodeLayout getNodeLayout(GraphNode n) {
		return layouts.get(n);
	}

	public EdgeStyle getEdgeStyle(GraphEdge e) {
		return styles.get(e);
	}

}
