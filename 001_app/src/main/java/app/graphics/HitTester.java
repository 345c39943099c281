package app.graphics;

/**
 * A component slot of an editor context; it is bound to the editor that uses it.
 */
public interface HitTester {

	void attach(ClassLookup editor);

}
