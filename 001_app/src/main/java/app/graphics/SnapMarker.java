package app.graphics;

import java.awt.Graphics2D;

/**
 * A snap line: an orientation (1 vertical, otherwise horizontal), a type, a position and the range
 * min..max it covers along its axis.
 */
public class SnapMarker {

	private final byte orientation;

	private final byte direction;

	private final app.geom.Position position;

	private final double min;

	private final double max;

	private final Object data;

	private final double threshold;

	public SnapMarker(byte orientation, byte direction, app.geom.Position position,
			double min, double max, Object data, double threshold) {
		this.orientation = orientation;
		this.direction = direction;
		this.position = position;
		this.min = min;
		this.max = max;
		this.data = data;
		this.threshold = threshold;
	}

	public byte getOrientation() {
		return orientation;
	}

	public byte getDirection() {
		return direction;
	}

	public app.geom.Position getPosition() {
		return position;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public Object getData() {
		return data;
	}

	public double getThreshold() {
		return threshold;
	}

	/**
	 * A small cross centred on x, y.
	 */
	protected void paintMarker(Graphics2D g, double x, double y) {
		GuideMarkers.drawMarker(g, x, y);
	}

}
