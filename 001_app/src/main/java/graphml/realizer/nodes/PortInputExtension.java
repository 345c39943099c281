package graphml.realizer.nodes;

import L.b.P.input.InputExtension;

/**
 * GraphML input extension.
 */
public class PortInputExtension implements InputExtension {
}
