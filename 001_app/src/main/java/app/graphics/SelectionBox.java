/*
 * Translucent gray rectangle that can be painted as a selection region; callers reshape it with
 * setRect and hit-test points with containsPoint.
 */
package app.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class SelectionBox implements Paintable {

	private Rectangle2D.Double rect;

	private Color fillColor;

	private SelectionBox() {
		rect = new Rectangle2D.Double();
		// The fill is gray with an alpha of 100 out of 255, so content beneath it stays visible.
		fillColor = new Color(100, 100, 100, 100);
	}

	public void setRect(double x, double y, double w, double h) {
		rect.setRect(x, y, w, h);
	}

	public void paint(Graphics2D g) {
		// The prior color is restored after filling, so later painting on the same Graphics2D is
		// unaffected.
		Color prev = g.getColor();
		g.setColor(fillColor);
		g.fill(rect);
		g.setColor(prev);
	}

	public boolean containsPoint(double x, double y) {
		return rect.contains(x, y);
	}

	public Rectangle getBounds() {
		return rect.getBounds();
	}

}
