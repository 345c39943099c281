package app.graphics;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;

class DesktopAntialiasingHandler implements AntialiasingHandler {
	
	private static final String DESKTOP_HINTS_PROPERTY =
			"awt.font.desktophints";

	private DesktopAntialiasingHandler() {
		// noop
	}

	public String toString() {
		return "anti-aliasing handler desktop";
	}

	public void apply( GraphView realizer, Graphics2D gfx ) {
		// Desktop hints are added afterwards, so any matching key in them overrides this setting.
		gfx.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING, 
			RenderingHints.VALUE_ANTIALIAS_ON );
		Map desktopHints = getDesktopHints( getGraphicsDevice( gfx ) );
		if (desktopHints != null)
			gfx.addRenderingHints( desktopHints );
	}

	/**
	 * Get device-specific desktop hints if available, or fallback to global
	 * ones.
	 */
	private static Map getDesktopHints(GraphicsDevice gd) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		if (gd != null) {
			// The per-device property name is the base name, a dot and the device ID. The global
			// property is used when this is absent or the device is unknown.
			Map desktopHints = getDesktopProperty(tk, DESKTOP_HINTS_PROPERTY
					+ "." + gd.getIDstring());
			if (desktopHints != null)
				return desktopHints;
		}
		return getDesktopProperty(tk, DESKTOP_HINTS_PROPERTY);
	}

	/**
	 * Get system desktop property.
	 * 
	 * @param propertyName The name of the desired property.
	 * @return The value as a java.util.Map, or null if the property does not
	 *         exist.
	 */
	@SuppressWarnings( "unchecked" )
	private static Map getDesktopProperty(Toolkit tk, String propertyName ) {
		// A non-Map value under this property throws ClassCastException.
		return (Map) tk.getDesktopProperty( propertyName );
	}
		
	private static GraphicsDevice getGraphicsDevice(Graphics2D gfx) {
		GraphicsConfiguration gc = gfx.getDeviceConfiguration();
		// The device configuration may be null; then only the global hints are looked up.
		return gc == null ? null : gc.getDevice();
	}
	
}//DesktopAntialiasingHandler
