package app.graphics;

import app.reflect.Graph;
import app.reflect.Edge;

class EdgeToggleCommand extends BaseCommand {

	Edge edge;
	
	Graph graph;
	
	EdgeToggleCommand(Graph graph, Edge edge) {
		this.edge = edge;
		this.graph = graph;
	}
	
	// The same operation both undoes and redoes the change.
	public void undo() {
		graph.toggleEdge(edge);
	}
	
	public void redo() {
		graph.toggleEdge(edge);
	}
	
}
