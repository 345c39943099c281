/*
 * Snap indicator that draws a resize arrow and pads its bounds by a margin. Direction 1, 2, 4 or 8
 * draws an arrow pointing up, down, left or right from the handle position, with length margin. A
 * connecting line is also drawn at that margin offset, running from the handle's coordinate to the
 * arrow's center.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class ResizeHandle extends SnapIndicator {

	private final double margin;
	
	ResizeHandle(byte type, byte dir, app.geom.Position p, double x,
			double y, Object data, double thresh, double margin) {
		super(type, dir, p, x, y, data, thresh);
		this.margin = margin;
	}
	
	/**
	 * Grows the inherited bounds by the margin on each side, truncated to an int; for example, a
	 * margin of 4.7 adds 4 on every side, so the width and height each grow by 8.
	 */
	protected Rectangle computeBounds(Rectangle2D rect) {
		Rectangle r = super.computeBounds(rect);
		r.grow((int)margin, (int)margin);
		return r;
	}
	
	protected void paintArrow(Graphics2D g, Rectangle2D rect) {
		boolean flowFlag = NodeView.flowFlag;
		double vert_min, vert_max;
		app.geom.Position myPos = getPosition();
		// Each case returns unless the flow flag is set, in which case it falls through.
		switch(getDirection()) {
		// Vertical arrows are centered on the overlap of the indicator's min–max span with the
		// rectangle's x range; for example, a span of 10–50 and a rectangle x range of 20–80 give
		// an overlap of 20–50 and a center of 35.
		case 1:
			vert_min = Math.max(getMin(), rect.getX());
			vert_max = Math.min(getMax(), rect.getX() + rect.getWidth());
			ArrowPainter.drawArrow(g, (vert_min + vert_max) * 0.5,
					myPos.y, (vert_min + vert_max) * 0.5,
					myPos.y - margin);
			g.draw(new Line2D.Double(myPos.x,
					myPos.y - margin, (vert_min + vert_max) * 0.5,
					myPos.y - margin));
			if(!flowFlag) return;
		case 2:
			vert_min = Math.max(getMin(), rect.getX());
			vert_max = Math.min(getMax(), rect.getX() + rect.getWidth());
			ArrowPainter.drawArrow(g, (vert_min + vert_max) * 0.5,
					myPos.y, (vert_min + vert_max) * 0.5,
					myPos.y + margin);
			g.draw(new Line2D.Double(myPos.x,
					myPos.y + margin, (vert_min + vert_max) * 0.5,
					myPos.y + margin));
			if(!flowFlag) return;
		// Horizontal arrows use the same overlap on the y axis, and their connecting line runs
		// vertically at margin distance from the handle.
		case 4:
			vert_min = Math.max(getMin(), rect.getY());
			vert_max = Math.min(getMax(), rect.getY() + rect.getHeight());
			ArrowPainter.drawArrow(g, myPos.x, (vert_min + vert_max) * 0.5,
					myPos.x - margin, (vert_min + vert_max) * 0.5);
			g.draw(new Line2D.Double(myPos.x - margin,
					myPos.y, myPos.x - margin,
					(vert_min + vert_max) * 0.5));
			if(!flowFlag) return;
		case 8:
			vert_min = Math.max(getMin(), rect.getY());
			vert_max = Math.min(getMax(), rect.getY() + rect.getHeight());
			ArrowPainter.drawArrow(g, myPos.x, (vert_min + vert_max) * 0.5,
					myPos.x + margin, (vert_min + vert_max) * 0.5);
			g.draw(new Line2D.Double(myPos.x + margin,
					myPos.y, myPos.x + margin,
					(vert_min + vert_max) * 0.5));
			if(!flowFlag) return;
		default:
		}
	}
	
}
