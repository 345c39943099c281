package graphml.realizer.nodes;

import L.b.P.F.OutputExtension;

/**
 * GraphML output extension.
 */
public class GeometryOutputExtension implements OutputExtension {
}
