/*
 * Gives every subclass a no-op execute, leaving undo and redo to them.
 */
package app.graphics;

import app.reflect.Command;

abstract class BaseCommand implements Command {

	public void execute() {}

}
