package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A snap line shown against a rectangle being moved or resized.
 */
public abstract class SnapIndicator extends SnapMarker {

	public SnapIndicator(byte orientation, byte direction, app.geom.Position position,
			double min, double max, Object data, double threshold) {
		super(orientation, direction, position, min, max, data, threshold);
	}

	/**
	 * The rectangle together with the snap position.
	 */
	protected Rectangle computeBounds(Rectangle2D rect) {
		Rectangle2D r = rect.getBounds2D();
		r.add(getPosition().x, getPosition().y);
		return r.getBounds();
	}

	protected abstract void paintArrow(Graphics2D g, Rectangle2D rect);

}
