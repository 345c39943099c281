package graphml.realizer.nodes;

/**
 * Registered by the GraphML handler for properties.
 */
public class PropertySerializer {
}
