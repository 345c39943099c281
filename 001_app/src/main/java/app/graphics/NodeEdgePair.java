/*
 * Immutable pairing of a diagram graph with an edge view, exposed through two getters.
 */
package app.graphics;

final class NodeEdgePair {

	private final DiagramGraph node;

	private final EdgeView edge;

	public NodeEdgePair(DiagramGraph node, EdgeView edge) {
		this.node = node;
		this.edge = edge;
	}

	public DiagramGraph getNode() {
		return node;
	}

	public EdgeView getEdge() {
		return edge;
	}

}
