package app.graphics;

/**
 * A token whose string form is the given text.
 */
final class NamedToken {

	/**
	 * No equals override exists, so two tokens with the same text are still distinct.
	 */
	private final String text;

	NamedToken( String text ) {
		this.text = text;
	}

	public String toString() {
		return this.text;
	}
}
