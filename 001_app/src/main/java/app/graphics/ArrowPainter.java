package app.graphics;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Draws a line from (x1, y1) to (x2, y2) with a filled head at the second point.
 */
final class ArrowPainter {

	private static final double HEAD = 6;

	private ArrowPainter() {}

	static void drawArrow(Graphics2D g, double x1, double y1, double x2, double y2) {
		g.draw(new Line2D.Double(x1, y1, x2, y2));
		double len = Math.hypot(x2 - x1, y2 - y1);
		if(len == 0) return;
		double ux = (x2 - x1) / len, uy = (y2 - y1) / len;
		GeneralPath head = new GeneralPath();
		head.moveTo(x2, y2);
		head.lineTo(x2 - ux * HEAD - uy * HEAD / 2, y2 - uy * HEAD + ux * HEAD / 2);
		head.lineTo(x2 - ux * HEAD + uy * HEAD / 2, y2 - uy * HEAD - ux * HEAD / 2);
		head.closePath();
		g.fill(head);
	}

}
