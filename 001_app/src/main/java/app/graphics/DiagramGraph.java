package app.graphics;

import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;

import app.reflect.Graph;
import app.reflect.Node;

/**
 * A graph whose nodes each have a view.
 */
public class DiagramGraph extends Graph {

	private final Map<Node, NodeView> views = new LinkedHashMap<>();

	public NodeView getNodeView(Node n) {
		return views.get(n);
	}

	public void setNodeView(Node n, NodeView view) {
		views.put(n, view);
	}

	/**
	 * The union of all node views; empty at the origin when there is none.
	 */
	public Rectangle2D getBoundingBox() {
		Rectangle2D box = null;
		for(NodeView v : views.values()) {
			Rectangle2D r = new Rectangle2D.Double(v.getX(), v.getY(), v.getWidth(), v.getHeight());
			if(box == null) box = r; else box.add(r);
		}
		return box == null ? new Rectangle2D.Double() : box;
	}

}
