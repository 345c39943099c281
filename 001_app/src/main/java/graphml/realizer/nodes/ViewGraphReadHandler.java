package graphml.realizer.nodes;

import L.b.P.input.GraphReadHandler;

/**
 * Read handler for a view graph.
 */
public class ViewGraphReadHandler extends GraphReadHandler {
}
