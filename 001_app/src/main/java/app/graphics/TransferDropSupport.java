package app.graphics;

import java.awt.dnd.DnDConstants;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Drop-target listener that asks its subclass whether to take a drag or a drop and how to read the
 * dropped data.
 */
public abstract class TransferDropSupport implements DropTargetListener {

	private Object lastImported;

	public abstract boolean acceptsDrag(DropTargetDragEvent event);

	public abstract boolean canImport(DropTargetDragEvent event);

	public abstract boolean canImportDrop(DropTargetDropEvent event);

	protected abstract Object getImportedData(Transferable transferable);

	public void dragEnter(DropTargetDragEvent event) {
		dragOver(event);
	}

	public void dragOver(DropTargetDragEvent event) {
		if(acceptsDrag(event) || canImport(event)) {
			event.acceptDrag(DnDConstants.ACTION_COPY);
		} else {
			event.rejectDrag();
		}
	}

	public void dropActionChanged(DropTargetDragEvent event) {
		dragOver(event);
	}

	public void dragExit(DropTargetEvent event) {}

	public void drop(DropTargetDropEvent event) {
		if(!canImportDrop(event)) {
			event.rejectDrop();
			return;
		}
		event.acceptDrop(DnDConstants.ACTION_COPY);
		lastImported = getImportedData(event.getTransferable());
		event.dropComplete(lastImported != null);
	}

	public Object getLastImported() {
		return lastImported;
	}

}
