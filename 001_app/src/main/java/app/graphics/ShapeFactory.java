package app.graphics;

/**
 * A strategy for creating {@link ShapeItem}s.
 */
public interface ShapeFactory {
	
	/**
	 * Creates a new <code>ShapeItem</code> 
	 *   at the given <code>x,y</code> coordinates for
	 *   the given <code>types</code> bit mask.
	 */
	ShapeItem createShape( double x, double y, int types, boolean allAvailableShapes );

}
