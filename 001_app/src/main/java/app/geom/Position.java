package app.geom;

/**
 * An immutable point of the diagram plane.
 */
public final class Position {

	public final double x;

	public final double y;

	public Position(double x, double y) {
		this.x = x;
		this.y = y;
	}

}
