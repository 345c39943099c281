package app.graphics;

/**
 * Position and size of a node.
 */
public class NodeLayout {

	private final double x, y, width, height;

	public NodeLayout(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public NodeLayout createCopy() {
		return new NodeLayout(x, y, width, height);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

}
