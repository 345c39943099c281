/*
 * Lets layout code move a node view: setX and setY forward to the current view, which setNode can
 * replace.
 */
package app.graphics;

final class PositionAdapter implements app.layout.Positionable {

	private NodeView node;

	public PositionAdapter(NodeView node) {
		this.node = node;
	}

	public void setX(double x) {
		node.setX(x);
	}

	public void setY(double y) {
		node.setY(y);
	}

	public NodeView getNode() {
		return node;
	}

	public void setNode(NodeView node) {
		this.node = node;
	}

}
