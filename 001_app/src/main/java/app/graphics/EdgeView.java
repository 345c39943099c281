package app.graphics;

/**
 * The drawn form of one edge.
 */
public class EdgeView {

	private final EdgeStyle style;

	public EdgeView(EdgeStyle style) {
		this.style = style;
	}

	public EdgeStyle getStyle() {
		return style;
	}

}
