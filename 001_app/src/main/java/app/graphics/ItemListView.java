package app.graphics;

import java.awt.Color;
import java.util.List;

import L.geom.Point;

/**
 * A list of items shown at a location plus an offset, in one colour.
 */
public class ItemListView {

	private final Color color;

	private final List items;

	private final boolean itemsVisible;

	private final Point location;

	private final double offsetX, offsetY;

	public ItemListView(Color color, List items, boolean itemsVisible, Point location, double offsetX, double offsetY) {
		this.color = color;
		this.items = items;
		this.itemsVisible = itemsVisible;
		this.location = location;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	static Color getColor(ItemListView v) {
		return v.color;
	}

	static List getItems(ItemListView v) {
		return v.items;
	}

	static boolean isItemsVisible(ItemListView v) {
		return v.itemsVisible;
	}

	static Point getLocation(ItemListView v) {
		return v.location;
	}

	static double getOffsetX(ItemListView v) {
		return v.offsetX;
	}

	static double getOffsetY(ItemListView v) {
		return v.offsetY;
	}

}
