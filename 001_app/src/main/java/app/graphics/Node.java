package app.graphics;

/**
 * A generic node whose look comes from its configuration; style and layout are rebuilt from it.
 */
public class Node {

	ConfigState configuration;

	private int styleUpdates;

	private int layoutUpdates;

	void updateStyle() {
		styleUpdates++;
	}

	void updateLayout() {
		layoutUpdates++;
	}

	public int getStyleUpdates() {
		return styleUpdates;
	}

	public int getLayoutUpdates() {
		return layoutUpdates;
	}

}
