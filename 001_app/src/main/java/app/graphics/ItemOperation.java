package app.graphics;

/**
 * An insert or remove step bound to one item.
 */
public interface ItemOperation {

	void insertItem();

	void removeItem();

}
