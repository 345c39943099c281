package app.graphics;

/**
 * The inline label editor; finishEditing ends a session, keeping the text or not.
 */
public class InlineTextEditor {

	private boolean editing = true;

	private boolean committed;

	public void finishEditing(boolean commit) {
		if(!editing) return;
		editing = false;
		committed = commit;
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean isCommitted() {
		return committed;
	}

}
