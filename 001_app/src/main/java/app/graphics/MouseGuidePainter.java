/*
 * Draws a vertical guide line at the anchor's x, running from 60 below the smaller of the anchor
 * and mouse y values to 60 past the larger, with a marker at the anchor. getBounds returns the
 * rectangle that covers this line.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import L.geom.Point;

class MouseGuidePainter implements Drawable {

	private final GuideMode owner;
	private final Point newMouseCoordinates;

	MouseGuidePainter( GuideMode owner,
			Point newMouseCoordinates ) {
		this.owner = owner;
		this.newMouseCoordinates = newMouseCoordinates;
	}//MouseGuidePainter

	public void paint( Graphics2D gfx ) {
		double min = Math.min(
			owner.getAnchor().y, 
			newMouseCoordinates.y );
		double max = Math.max(
			owner.getAnchor().y,
			newMouseCoordinates.y );	
		Line2D line = new Line2D.Double(
			owner.getAnchor().x,
			min - 60.0,
			owner.getAnchor().x,
			max + 60.0 );
		gfx.draw( line );
		GuideMarkers.drawMarker( gfx, 
			owner.getAnchor().x, 
			owner.getAnchor().y );	
	}//paint

	public Rectangle getBounds() {
		double min = Math.min(
			owner.getAnchor().y, 
			newMouseCoordinates.y );
		double max = Math.max(
			owner.getAnchor().y,
			newMouseCoordinates.y );	
		// Example: anchor (100, 50) and mouse y 80 give x 90, y -20, width 20 and height 170,
		// which leaves a 10-unit margin around the line's span from -10 to 140.
		return new Rectangle(
			(int) (owner.getAnchor().x - 10.0),
			(int) (min - 60.0 - 10.0),
			20, 
			(int) (max - min + 140.0) );
	}//getBounds

}
