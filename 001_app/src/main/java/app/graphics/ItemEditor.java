package app.graphics;

/**
 * An editor of an item list; without an item handler it cannot change the list.
 */
public class ItemEditor {

	ItemHandler itemHandler;

	public ItemEditor(ItemHandler itemHandler) {
		this.itemHandler = itemHandler;
	}

}
