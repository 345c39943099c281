package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A transient figure drawn over the diagram, e.g. a guide or an item list.
 */
public interface Drawable {

	void paint(Graphics2D g);

	Rectangle getBounds();

}
