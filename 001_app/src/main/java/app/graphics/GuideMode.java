package app.graphics;

import L.geom.Point;

/**
 * The guide mode: guides are drawn through its anchor.
 */
public class GuideMode {

	private final Point anchor;

	public GuideMode(Point anchor) {
		this.anchor = anchor;
	}

	public Point getAnchor() {
		return anchor;
	}

}
