/*
 * Undoable edge insertion: undo removes the edge from the graph, and redo reinserts that same edge
 * object.
 */
package app.graphics;

import app.reflect.Graph;
import app.reflect.Edge;

class EdgeInsertCommand extends BaseCommand {

	Edge edge;
	
	Graph graph;
	
	EdgeInsertCommand(Graph graph, Edge edge) {
		this.edge = edge;
		this.graph = graph;
	}
	
	public void undo() {
		graph.removeEdge(edge);
	}
	
	public void redo() {
		graph.reInsertEdge(edge);
	}
	
}
