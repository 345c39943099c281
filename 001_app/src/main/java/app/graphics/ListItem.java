package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import L.geom.Point;

/**
 * One entry of an item list: a box at dx, dy relative to the list's origin.
 */
public class ListItem {

	private final double dx, dy, width, height;

	public ListItem(double dx, double dy, double width, double height) {
		this.dx = dx;
		this.dy = dy;
		this.width = width;
		this.height = height;
	}

	Drawable createDrawable(ItemListView owner, Point origin) {
		final Rectangle2D box = new Rectangle2D.Double(origin.x + dx, origin.y + dy, width, height);
		return new Drawable() {
			public void paint(Graphics2D g) {
				g.fill(box);
			}

			public Rectangle getBounds() {
				return box.getBounds();
			}
		};
	}

}
