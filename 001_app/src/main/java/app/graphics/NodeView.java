package app.graphics;

import app.reflect.Node;

/**
 * The drawn box of one node.
 */
public class NodeView {

	/** Always false; read by code paths that keep an unused alternative branch. */
	public static boolean flowFlag = false;

	private final Node node;

	private double x, y, width, height;

	public NodeView(Node node, double x, double y, double width, double height) {
		this.node = node;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Node getNode() {
		return node;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}

}
