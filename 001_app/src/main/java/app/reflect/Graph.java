package app.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes and the edges currently in the graph. A removed edge keeps its identity and can be put
 * back.
 */
public class Graph {

	private final List<Node> nodes = new ArrayList<>();

	private final List<Edge> edges = new ArrayList<>();

	public Node createNode() {
		Node n = new Node(this);
		nodes.add(n);
		return n;
	}

	public Edge createEdge(Node source, Node target) {
		Edge e = new Edge(source, target);
		edges.add(e);
		return e;
	}

	public boolean contains(Edge e) {
		return edges.contains(e);
	}

	public void removeEdge(Edge e) {
		if(!edges.remove(e)) {
			throw new IllegalArgumentException("edge not in graph");
		}
	}

	public void reInsertEdge(Edge e) {
		if(edges.contains(e)) {
			throw new IllegalArgumentException("edge already in graph");
		}
		edges.add(e);
	}

	/**
	 * Removes the edge if present, otherwise puts it back.
	 */
	public void toggleEdge(Edge e) {
		if(edges.contains(e)) {
			removeEdge(e);
		} else {
			reInsertEdge(e);
		}
	}

}
