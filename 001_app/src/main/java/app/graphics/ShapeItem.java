package app.graphics;

/**
 * A shape choice offered at x, y; shapes lists the shape ids in order of offer.
 */
public class ShapeItem {

	private final GraphView owner;

	private final double x;

	private final double y;

	private final boolean allAvailableShapes;

	private final int[] shapes;

	public ShapeItem(GraphView owner, double x, double y, boolean allAvailableShapes, int... shapes) {
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.allAvailableShapes = allAvailableShapes;
		this.shapes = shapes.clone();
	}

	public int[] getShapes() {
		return shapes.clone();
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

}
