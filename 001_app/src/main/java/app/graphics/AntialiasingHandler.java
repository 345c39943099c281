package app.graphics;

import java.awt.Graphics2D;

/**
 * Sets the rendering hints a view paints with.
 */
public interface AntialiasingHandler {

	void apply(GraphView view, Graphics2D gfx);

}
