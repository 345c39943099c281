package app.graphics;

/**
 * Adds items to and removes them from a list editor.
 */
public interface ItemHandler {

	void insertItem(NodeView item);

	void removeItem(NodeView item);

}
