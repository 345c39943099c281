package app.graphics;

/**
 * An editor that works with one editor context at a time.
 */
public class ClassLookup {

	private EditorContext context;

	private int refreshCount;

	static EditorContext getContext(ClassLookup editor) {
		return editor.context;
	}

	static void setContext(ClassLookup editor, EditorContext context) {
		editor.context = context;
	}

	/**
	 * Marks the editor for repainting with its current context.
	 */
	public void refresh() {
		refreshCount++;
	}

	public int getRefreshCount() {
		return refreshCount;
	}

}
