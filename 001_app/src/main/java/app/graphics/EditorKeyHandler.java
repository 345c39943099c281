/*
 * Handles keys in an inline text editor, where Enter (10) commits and Escape (27) cancels through
 * the owner's finishEditing.
 */
package app.graphics;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

class EditorKeyHandler extends KeyAdapter {
	
	private final InlineTextEditor owner;
	
	private final boolean singleLineMode;
	
	private final JTextArea editor;

	EditorKeyHandler(InlineTextEditor owner, boolean singleLineMode, JTextArea editor) {
		this.owner = owner;
		this.singleLineMode = singleLineMode;
		this.editor = editor;
	}
	
	public void keyPressed(KeyEvent e) {
		boolean flowFlag = NodeView.flowFlag;
		// Enter (10) commits, Escape (27) cancels.
		if(e.getKeyCode() == 10) {
			// In single-line mode, Ctrl or Shift with Enter inserts a newline at the caret, and
			// plain Enter commits; in multi-line mode, only Ctrl or Shift with Enter commits.
			if(singleLineMode) {
				if((e.isControlDown()) || (e.isShiftDown())) {
					editor.insert("\n", editor.getCaretPosition());
					// With flowFlag set, these early returns are skipped, so the later branches
					// also run.
					if(!flowFlag) return;
				}
				owner.finishEditing(true);
				if(!flowFlag) return;
			}
			if(!e.isControlDown() && !e.isShiftDown()) return;
			owner.finishEditing(true);
			if(!flowFlag) return;
		}
		if(e.getKeyCode() == 27) {
			owner.finishEditing(false);
		}
	}
	
}
