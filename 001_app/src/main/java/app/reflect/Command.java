package app.reflect;

/**
 * An undoable edit.
 */
public interface Command {

	void execute();

	void undo();

	void redo();

}
