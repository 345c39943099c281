package app.graphics;

/**
 * A strategy for creating {@link ShapeItem}s.
 */
public class TypedShapeFactory implements ShapeFactory {

    private GraphView owner;

	/**
	 * Creates the factory for the given view.
	 */
	public TypedShapeFactory( GraphView owner ) {
	    this.owner = owner;
	}

	/**
	 * Creates a new <code>ShapeItem</code> 
	 * at the given <code>x,y</code> coordinates for
	 * the given <code>types</code> bit mask; -1 selects all shapes.
	 */
	public ShapeItem createShape( double x, double y, int types, boolean allAvailableShapes ) {
		// -1 has all bits set, so it is checked first and offers every shape in the listed order.
		if( types == -1 ) {
			return new ShapeItem( owner, x, y, allAvailableShapes, 0, 1, 2, 3, 4, 6, 5 );
		}
        // Bits are tested in the fixed order 4, 8, 0x20, 2, 1, 0x10, 0x40, and only the first set
        // bit counts, e.g. 0x0C gives shape 0.
        if( (types & 4) != 0 ) {
            return new ShapeItem( owner, x, y, allAvailableShapes, 0 );
        }
        if( (types & 8) != 0 ) {
        	return new ShapeItem( owner, x, y, allAvailableShapes, 1 );
        }
        if( (types & 0x20) != 0 ) {
        	return new ShapeItem( owner, x, y, allAvailableShapes, 2 );
        }
        if( (types & 2) != 0 ) {
        	return new ShapeItem( owner, x, y, allAvailableShapes, 3 );
        }
        if( (types & 1) != 0 ) {
        	return new ShapeItem( owner, x, y, allAvailableShapes, 4 );
        }
        if( (types & 0x10) != 0 ) {
        	return new ShapeItem( owner, x, y, allAvailableShapes, 5 );
        }
        if( (types & 0x40) != 0 ) {
        	return new ShapeItem( owner, x, y, allAvailableShapes, 6 );
        }
        // Zero, or a mask with none of the tested bits, throws.
        throw new IllegalArgumentException(
            "unknown types: " + types);
	}//createShape
}//TypedShapeFactory
