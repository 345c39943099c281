package app.graphics;

import java.awt.Component;

/**
 * Remembers the component that last held the permanent focus.
 */
public class FocusTracker {

	private Component focusOwner;

	static void updateFocusOwner(FocusTracker tracker, Component owner) {
		tracker.focusOwner = owner;
	}

	public Component getFocusOwner() {
		return focusOwner;
	}

}
