/*
 * Swaps which view a node shows: undo installs the to view and redo installs the from view. With
 * moveLabel, the view being installed first copies the other's x.
 */
package app.graphics;

import app.reflect.Node;

class MoveCommand extends BaseCommand {

	NodeView to;
	
	NodeView from;
	
	private boolean moveLabel;
	
	MoveCommand(NodeView to, NodeView from, boolean moveLabel) {
		this.moveLabel = moveLabel;
		this.to = to;
		this.from = from;
	}
	
	public void undo() {
		Node n = from.getNode();
		DiagramGraph pnode = (DiagramGraph)n.getGraph();
		if(moveLabel) {
			to.setX(from.getX());
		}
		pnode.setNodeView(n, to);
	}
	
	public void redo() {
		Node n = to.getNode();
		DiagramGraph pnode = (DiagramGraph)n.getGraph();
		if(moveLabel) {
			from.setX(to.getX());
		}
		pnode.setNodeView(n, from);
	}

}
