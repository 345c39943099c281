/*
 * Draws a snap guide line that extends 10 units past its min and max bounds, vertical for
 * orientation 1 and horizontal otherwise, then paints the marker at the position.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

class ArrowLine extends SnapMarker {

	private static final double offset = 10;

	ArrowLine(byte type, app.geom.Position p,
			double x, double y) {
		super(type, (byte)0x10, p, x, y, null, 0.5);
	}

	public void paint(Graphics2D g) {
		app.geom.Position myPos = getPosition();
		double nx = myPos.x;
		double ny = myPos.y;
		double vert_min = getMin();
		double vert_max = getMax();
		Line2D.Double line;
		// With flowFlag set, the vertical branch does not return, so the horizontal line and a
		// second marker are drawn as well.
		if(getOrientation() == 1) {
			line = new Line2D.Double(nx, vert_min - offset, nx, vert_max + offset);
			if(!NodeView.flowFlag) {
				g.draw(line);
				paintMarker(g, nx, ny);
				return;
			}
		}
		line = new Line2D.Double(vert_min - offset, ny, vert_max + offset, ny);
		g.draw(line);
		paintMarker(g, nx, ny);
	}

}
