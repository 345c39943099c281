package app.graphics;

/**
 * A value computed per node view, e.g. to order nodes.
 */
public abstract class NodeMetric {

	protected final Object data;

	protected NodeMetric(Object data) {
		this.data = data;
	}

	public abstract double angleOf(NodeView view);

	public abstract NodeMetric copy();

}
