package app.graphics;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Marks a guide point with a cross of 3 units each way.
 */
final class GuideMarkers {

	private GuideMarkers() {}

	static void drawMarker(Graphics2D g, double x, double y) {
		g.draw(new Line2D.Double(x - 3, y - 3, x + 3, y + 3));
		g.draw(new Line2D.Double(x - 3, y + 3, x + 3, y - 3));
	}

}
