/*
 * Forwards insert and remove of one fixed item to the editor's itemHandler, which is read on each
 * call; when that handler is null, both calls do nothing.
 */
package app.graphics;

class ItemAction implements ItemOperation {

	private final ItemEditor component;

	private final NodeView item;

	ItemAction(ItemEditor component, NodeView item) {
		this.component = component;
		this.item = item;
	}

	public void insertItem() {
		if(component.itemHandler != null) {
			component.itemHandler.insertItem(item);
		}
	}

	public void removeItem() {
		if(component.itemHandler != null) {
			component.itemHandler.removeItem(item);
		}
	}

}
