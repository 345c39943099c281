package app.reflect;

/**
 * A node; it knows the graph it was created in.
 */
public class Node {

	private final Graph graph;

	public Node(Graph graph) {
		this.graph = graph;
	}

	public Graph getGraph() {
		return graph;
	}

}
