package app.graphics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named ConfigState objects built from maps keyed by state class. A node refers to one of
 * them through node.configuration.
 */
public final class ConfigurationRegistry {

	/**
	 * This configuration is not stored in the map, so getConfiguration("DEFAULT") throws unless
	 * that name was added explicitly.
	 */
	private final ConfigState defaultConfig; 
    
    Map configurations;
    Set configurationNames;
    
    private ConfigurationRegistry() {
        defaultConfig = new ConfigState( "DEFAULT" );
        configurations = new HashMap();
        // This is a read-only live view of the map's keys, so additions and removals show up here
        // without rebuilding it.
        configurationNames = Collections.unmodifiableSet( configurations.keySet() );
    }
    
    /**
     * Creates an empty map suitable as second parameter to
     * {@link #addConfiguration(java.lang.String, java.util.Map)}
     */
    public Map createMap() {
        return new HashMap();
    }
    
    
	/**
	 * Creates a new configuration from the given map.
	 * 
	 * @param configuration_name the name of the configuration
	 * @param state_map a map containing mappings from state class to state object
	 */
	public void addConfiguration(String configuration_name, Map state_map) {
        ConfigState config = createConfiguration( configuration_name, state_map );
        // An existing name is replaced. Nodes that already hold the old ConfigState keep it,
        // because setConfiguration compares by reference.
        configurations.put( configuration_name, config );
    }

	/**
	 * Gets a state from a configuration specified so far by
	 * addConfiguration().
	 * 
	 * @param configuration_name the name of the configuration, as passed into addConfiguration()
	 * @param state_key a state class, either {@link LT}, {@link I6},
     *  {@link Ij}, {@link Bi}, {@link PK}, {@link IQ}, {@link nR},
     *  {@link w}, {@link IA}, {@link wR}, {@link bd},
     *  {@link L.w.L.n}, {@link wx}, {@link v7}, {@link E},
     *  {@link HY}, or {@link Hr}.
	 * @return an object of the type specified by state_key, or <code>null</code> 
	 *   if the configuration name has not yet been added or the state_key
	 *   is not one of the allowed state classes.
	 */
	public Object getByType(String configuration_name, Class state_key) {
	    // Keys are matched by identity against each class literal, so a subclass of a state class
	    // yields null.
	    ConfigState config = (ConfigState) configurations.get( configuration_name );
	    if( config == null ) {
	        return null;
	    }
	    if( state_key == LT.class ) {
	        return config.lt;
	    }
	    if( state_key == I6.class ) {
	        return config.i6;
	    }
	    if( state_key == Ij.class ) {
	        return config.ij;
	    }
	    if( state_key == Bi.class ) {
	        return config.bi;
	    }
	    if( state_key == PK.class ) {
	        return config.pk;
	    }
	    if( state_key == IQ.class ) {
	        return config.iq;
	    }
	    if( state_key == nR.class ) {
	        return config.nr;
	    }
	    if( state_key == w.class ) {
	        return config.w;
	    }
	    if( state_key == IA.class ) {
	        return config.ia;
	    }
	    if( state_key == wR.class ) {
	        return config.wr;
	    }
	    if( state_key == bd.class ) {
	        return config.bd;
	    }
	    if( state_key == L.w.L.n.class ) {
	        return config.ln;
	    }
	    if( state_key == wx.class ) {
	        return config.wx;
	    }
	    if( state_key == v7.class ) {
	        return config.v7;
	    }
	    if( state_key == E.class ) {
	        return config.e;
	    }
	    if( state_key == HY.class ) {
	        return config.hy;
	    }
	    if( state_key == Hr.class ) {
	        return config.hr;
	    }
	    return null;
	}

    ConfigState getDefaultConfig() {
        return defaultConfig;
    }
    
    ConfigState getConfiguration(String configuration_name) {
        ConfigState config = (ConfigState) configurations.get( configuration_name );
        if( config == null ) {
            // An unknown name throws here, whereas getByType returns null for it.
            throw new IllegalArgumentException(
                    "Given configuration for GenericNodeRealizer does not exist: \"" + 
                    configuration_name + "\"");
        } else {
            return config;
        }
    }

    /**
     * Sets the active configuration.
     * 
     * @param node the node to configure
     * @param configuration_name the name of a configuration passed into addConfiguration().
     * @throws IllegalArgumentException if a configuration with that name has not yet
     *   been added.
     */
    public void setConfiguration( final Node node,  String configuration_name) { 
        ConfigState newConfig = getConfiguration( configuration_name );
        // This is a reference comparison: reassigning the current configuration skips
        // applyConfiguration, so initialize and the style and layout updates run only on a real
        // change.
        if( node.configuration != newConfig ) {
            node.configuration = newConfig;
            applyConfiguration( node );
        }
    }
    
    
    public Set getConfigurationNames() {
        return configurationNames;
    }
    
    public void removeConfiguration(String configuration_name) {
        // Nodes already holding the removed configuration keep it. A later setConfiguration with
        // that name throws.
        configurations.remove( configuration_name );
    }

    /**
     * The v7 entry is null when the map had none. When present, it is initialized before style and
     * layout are refreshed.
     */
    static void applyConfiguration(final Node node) {
        v7 mgr = node.configuration.v7;
        if( mgr != null ) {
            mgr.initialize( node );
        }
        node.updateStyle();
        node.updateLayout();
    }
    
    
	static void assignConfiguration(Node node, String configuration_name, Map state_map) {
        // The created configuration is never registered, so it does not appear in
        // getConfigurationNames and always gets applied.
        node.configuration = createConfiguration( configuration_name, state_map );
        applyConfiguration( node );
    }
    
    /**
     * Classes missing from the map leave their field null, and other keys are ignored. A value of
     * the wrong type throws ClassCastException.
     */
    private static ConfigState createConfiguration(String configuration_name, Map state_map) {
        ConfigState config = new ConfigState( configuration_name );
        config.lt = (LT) state_map.get( LT.class );
        config.i6 = (I6) state_map.get( I6.class );
        config.ij = (Ij) state_map.get( Ij.class );
        config.bi = (Bi) state_map.get( Bi.class );
        config.pk = (PK) state_map.get( PK.class );
        config.iq = (IQ) state_map.get( IQ.class );
        config.nr = (nR) state_map.get( nR.class );
        config.w = (w) state_map.get( w.class );
        config.ia = (IA) state_map.get( IA.class );
        config.wr = (wR) state_map.get( wR.class );
        config.bd = (bd) state_map.get( bd.class );
        config.ln = (L.w.L.n) state_map.get( L.w.L.n.class );
        config.wx = (wx) state_map.get( wx.class );
        config.v7 = (v7) state_map.get( v7.class );
        config.e = (E) state_map.get( E.class );
        config.hy = (HY) state_map.get( HY.class );
        config.hr = (Hr) state_map.get( Hr.class );
        return config;
    }
	
	
}
