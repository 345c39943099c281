/*
 * Drop support for a TransferTarget. Drags are never accepted, and import during a drag or a drop
 * is allowed only when the event carries the target's supported flavor. The dropped data is
 * extracted by the owner.
 */
package app.graphics;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class TransferDropHandler extends TransferDropSupport {
	
	final private TransferTarget owner;

	private TransferDropHandler( TransferTarget owner ) {
		this.owner = owner;
	}//TransferDropHandler

	public boolean acceptsDrag( DropTargetDragEvent event ) {
		return false;
	}//acceptsDrag
	
	/**
	 * The drag check and the drop check use the same flavor test.
	 */
	public boolean canImport( DropTargetDragEvent event ) {
		return TransferTarget.isSupported( event, TransferTarget.getSupportedFlavor() );
	}//canImport
	
	public boolean canImportDrop( DropTargetDropEvent event ) {
		return TransferTarget.isSupported( event, TransferTarget.getSupportedFlavor() );
	}//canImportDrop
	
	protected Object getImportedData( Transferable transferable ) {
		return owner.extractData( transferable );
	}//getImportedData

}//TransferDropHandler
