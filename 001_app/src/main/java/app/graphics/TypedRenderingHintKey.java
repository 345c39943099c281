/*
 * Rendering hint key that accepts null or any instance of its value class, and whose string form
 * is its description.
 */
package app.graphics;

import java.awt.RenderingHints;

class TypedRenderingHintKey extends RenderingHints.Key {
	
	private final Class valueType;
	
	private final String description;
	
	TypedRenderingHintKey( int privateKey, Class valueType, String description ) {
		super( privateKey );
		this.valueType = valueType;
		this.description = description;
	}
	

	/**
	 * A null value is accepted for every key.
	 */
	public boolean isCompatibleValue( Object val ) {
		return val == null || valueType.isInstance( val );
	}
	
	
	public String toString() {
		return this.description;
	}

}
