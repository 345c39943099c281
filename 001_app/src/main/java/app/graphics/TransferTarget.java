package app.graphics;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/**
 * Receives dropped node kinds.
 */
public class TransferTarget {

	private static final DataFlavor FLAVOR = new DataFlavor(NodeKind.class, "node kind");

	static DataFlavor getSupportedFlavor() {
		return FLAVOR;
	}

	static boolean isSupported(DropTargetDragEvent event, DataFlavor flavor) {
		return event.isDataFlavorSupported(flavor);
	}

	static boolean isSupported(DropTargetDropEvent event, DataFlavor flavor) {
		return event.isDataFlavorSupported(flavor);
	}

	/**
	 * The transferred node kind, or null when the transferable does not carry one.
	 */
	Object extractData(Transferable transferable) {
		if(!transferable.isDataFlavorSupported(FLAVOR)) {
			return null;
		}
		try {
			return transferable.getTransferData(FLAVOR);
		} catch(UnsupportedFlavorException | IOException e) {
			return null;
		}
	}

}
