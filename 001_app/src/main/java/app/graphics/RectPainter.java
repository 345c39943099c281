/*
 * Binds a snap indicator to one rectangle so that it can serve as a Paintable; painting and bounds
 * both delegate to the indicator with that rectangle.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectPainter implements Paintable {

	private final Rectangle2D rect;

	private final SnapIndicator comp;

	RectPainter(SnapIndicator comp, Rectangle2D rect) {
		this.comp = comp;
		this.rect = rect;
	}

	public void paint(Graphics2D g) {
		comp.paintArrow(g, rect);
	}

	public Rectangle getBounds() {
		return comp.computeBounds(rect);
	}

}
