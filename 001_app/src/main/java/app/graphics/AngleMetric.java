package app.graphics;

final class AngleMetric extends NodeMetric {

	private double x;

	private double y;

	private final boolean clockwise;

	public AngleMetric(boolean clockwise) {
		super(null);
		x = 0;
		y = 0;
		this.clockwise = clockwise;
	}

	public AngleMetric() {
		this(false);
	}

	public void setCenter(DiagramGraph node) {
		x = node.getBoundingBox().getCenterX();
		y = node.getBoundingBox().getCenterY();
	}

	// Angle of the point's center around the stored center, as a fraction of a full turn.
	public double angleOf(NodeView point) {
		if(!clockwise) {
			return (4.71238898038469 + Math.atan2(point.getCenterY() - y, point.getCenterX() - x)) / (Math.PI * 2);
		} else {
			return (4.71238898038469 - Math.atan2(point.getCenterY() - y, point.getCenterX() - x)) / (Math.PI * 2);
		}
	}

	/**
	 * Only the direction is carried over; the copy's center starts at 0, 0 until setCenter is
	 * called.
	 */
	public NodeMetric copy() {
		return new AngleMetric(clockwise);
	}

}
