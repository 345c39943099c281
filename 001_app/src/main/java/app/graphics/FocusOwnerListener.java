/*
 * Reports the focus manager's current permanent focus owner to FocusTracker for the given tracker
 * whenever a watched property changes.
 */
package app.graphics;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FocusOwnerListener implements PropertyChangeListener {
	
	private final FocusTracker owner;
	private final KeyboardFocusManager focusManager;

	public FocusOwnerListener(FocusTracker owner,
			KeyboardFocusManager focusManager) {
		this.owner = owner;
		this.focusManager = focusManager;
	}//FocusOwnerListener

	public void propertyChange(PropertyChangeEvent evt) {
		// The event's own values are ignored, and the owner is read again from the manager on each
		// change.
		FocusTracker.updateFocusOwner( this.owner, this.focusManager.getPermanentFocusOwner() );
	}//propertyChange

}//FocusOwnerListener
