package app.reflect;

/**
 * A directed edge between two nodes.
 */
public class Edge {

	private final Node source;

	private final Node target;

	public Edge(Node source, Node target) {
		this.source = source;
		this.target = target;
	}

	public Node getSource() {
		return source;
	}

	public Node getTarget() {
		return target;
	}

}
