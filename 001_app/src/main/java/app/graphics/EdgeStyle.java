package app.graphics;

/**
 * How an edge is drawn: stroke width and colour.
 */
public class EdgeStyle {

	/** Always false; read by painters that keep an unused stop-after-first branch. */
	public static boolean stopAfterFirst = false;

	private final float width;

	private final java.awt.Color color;

	public EdgeStyle(float width, java.awt.Color color) {
		this.width = width;
		this.color = color;
	}

	public EdgeStyle createCopy() {
		return new EdgeStyle(width, color);
	}

	public float getWidth() {
		return width;
	}

	public java.awt.Color getColor() {
		return color;
	}

}
