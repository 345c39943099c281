/*
 * Draws the given path for an edge view onto a Graphics2D.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathRenderer {

	void drawPath(
		NodeLayout layout,
		EdgeView edge,
		GeneralPath path,
		Graphics2D gfx );

}
